/*
 * List adapter that shows each string as an image in iv_img. An empty string shows the camera
 * placeholder, and anything else is loaded by Glide with the shared options from
 * Tools.getGlideOptions.
 */
package com.peldarix.MVPX.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.utils.Tools;

import java.util.List;

public class ImageListAdapter extends BaseRecyclerAdapter<String> {
    private final Context context;

    public ImageListAdapter(Context context, List<String> data) {
        this(context, R.layout.item_image, data);
    }

    /**
     * The value of small is never read; calling this overload is what selects the small item
     * layout.
     */
    public ImageListAdapter(Context context, List<String> data, boolean small) {
        this(context, R.layout.item_image_small, data);
    }

    /**
     * @param layoutResId 布局
     * @param data        资源
     */
    public ImageListAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        if (TextUtils.isEmpty(item)) {
            helper.setImageResource(R.id.iv_img, R.mipmap.ic_camera);
        } else {
            // Glide is bound to the context given at construction, not to the row view.
            Glide.with(context).setDefaultRequestOptions(Tools.getGlideOptions()).load(item).into((ImageView) helper.getView(R.id.iv_img));
        }
    }

}
