/*
 * Opens each dialog of the widget package over an EmptyActivity host and drives it as a user
 * would, idling the main looper after each step so that fragment work and clicks settle. The
 * helpers check that a DialogFragment is showing, click a view inside it and check that the dialog
 * is gone, or look a fragment up by tag. calls records, in order, what the dialog listeners
 * report. The tests cover the normal and iOS-style confirm dialogs with their button types, the
 * bottom and loading dialogs, the privacy dialog with its links, and single and multiple choice
 * lists.
 */
package com.peldarix.MVPX.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.config.Constant;
import com.peldarix.MVPX.module.empty.EmptyActivity;
import com.peldarix.MVPX.module.empty.EmptyZFragment;
import com.peldarix.MVPX.widget.dialog.BottomDialog;
import com.peldarix.MVPX.widget.dialog.IOSDialog;
import com.peldarix.MVPX.widget.dialog.NormalDialog;
import com.peldarix.MVPX.widget.dialog.PrivacyDialog;
import com.peldarix.MVPX.widget.select.MultipleSelectDialog;
import com.peldarix.MVPX.widget.select.RadioSelectDialog;
import com.peldarix.MVPX.widget.select.SelectItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private EmptyActivity host;
    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
    }

    private static Dialog shown(DialogFragment fragment) {
        // Idling first lets the pending show settle before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    private static void click(DialogFragment fragment, int id) {
        shown(fragment).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null dialog means the fragment was dismissed, not just hidden.
        assertNull(fragment.getDialog());
    }

    private boolean showing(String tag) {
        // In these tests NormalDialog, IOSDialog and PrivacyDialog are all found under the tag
        // normal.
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing();
    }

    private static ArrayList<SelectItem> items() {
        // Three items with ids 1 to 3 named a to c, in a new list on each call so no test sees
        // another's changes.
        return new ArrayList<>(Arrays.asList(new SelectItem("1", "a"), new SelectItem("2", "b"), new SelectItem("3", "c")));
    }

    @Test
    public void normalDialogShowsItsTextsAndEachButtonClosesThenRunsItsListener() {
        // the dialog is closed when the listener runs
        NormalDialog normal = NormalDialog.show(host, 0, "Title", "", null, () -> calls.add("left " + showing("normal")), "", null, 1);
        // Type 1 with empty button texts falls back to the default labels checked below. The empty
        // subtitle and icon 0 hide their views.
        Dialog dialog = shown(normal);
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_subTitle).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_icon).getVisibility());
        assertEquals("是", ((Button) dialog.findViewById(R.id.btn_left)).getText().toString());
        assertEquals("否", ((Button) dialog.findViewById(R.id.btn_right)).getText().toString());
        // This dialog can't be closed by touching outside it; the two-text form further down can.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        click(normal, R.id.btn_left);

        // The mirror case: an icon is set and the title is empty, so the title is hidden and the
        // icon shown.
        IOSDialog ios = IOSDialog.show(host, R.mipmap.ic_camera, "", "Sub", "Yes", null, "No", () -> calls.add("right " + showing("normal")), 1);
        dialog = shown(ios);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_icon).getVisibility());
        assertEquals("Yes", ((Button) dialog.findViewById(R.id.btn_left)).getText().toString());
        click(ios, R.id.btn_right);
        // Both listeners found their dialog already closed, so a click dismisses first and then
        // calls the listener.
        assertEquals(Arrays.asList("left false", "right false"), calls);
    }

    @Test
    public void buttonTypesPickButtonsAndColours() {
        int primary = ContextCompat.getColor(host, R.color.colorPrimary);
        int white = ContextCompat.getColor(host, R.color.white);
        // For types 0 to 4, whether the left or the right button uses the main colour: white text
        // on the normal dialog's left button, and the primary colour on the iOS buttons. For
        // example, type 2 has only the right button as main, type 3 both, type 4 neither.
        boolean[] leftMain = {true, true, false, true, false};
        boolean[] rightMain = {false, false, true, true, false};
        for (int type = 0; type <= 5; type++) {
            Dialog normal = shown(NormalDialog.show(host, 0, "T", "S", "", null, "", null, type));
            Dialog ios = shown(IOSDialog.show(host, 0, "T", "S", "", null, "", null, type));
            for (Dialog dialog : new Dialog[]{normal, ios}) {
                // Type 5 hides the whole button row. Type 0 hides only the right button and, in
                // the iOS dialog, view_ll_bottom.
                assertEquals(type == 5 ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.ll_bottom).getVisibility());
                assertEquals(type == 0 ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.btn_right).getVisibility());
            }
            assertEquals(type == 0 ? View.GONE : View.VISIBLE, ios.findViewById(R.id.view_ll_bottom).getVisibility());
            // Colours are only checked for types 0 to 4, since type 5 hides the row.
            if (type < 5) {
                int main = ((Button) normal.findViewById(R.id.btn_left)).getCurrentTextColor();
                assertEquals(leftMain[type], main == white);
                main = ((Button) ios.findViewById(R.id.btn_left)).getCurrentTextColor();
                assertEquals(leftMain[type], main == primary);
                main = ((Button) ios.findViewById(R.id.btn_right)).getCurrentTextColor();
                assertEquals(rightMain[type], main == primary);
            }
            normal.dismiss();
            ios.dismiss();
        }
        // The two-text form closes when touched outside.
        NormalDialog messageOnly = NormalDialog.show(host, "T", "S");
        assertTrue(shadowOf(shown(messageOnly)).isCancelableOnTouchOutside());
    }

    @Test
    public void bottomAndLoadingDialogsClose() {
        // click asserts that the bottom dialog is gone after btn_sure.
        click(BottomDialog.show(host), R.id.btn_sure);

        EmptyZFragment fragment = EmptyZFragment.newInstance();
        // commitNow attaches the fragment at once, so showLoading runs on an attached fragment.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, fragment).commitNow();
        fragment.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is found under the tag loading in the activity's fragment manager.
        DialogFragment loading = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("loading");
        shown(loading);
        fragment.removeLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loading.getDialog());
    }

    @Test
    public void privacyDialogLinksAgreesAndDeclines() {
        PrivacyDialog privacy = PrivacyDialog.show(host, v -> calls.add("agree"));
        Dialog dialog = shown(privacy);
        assertEquals(host.getString(R.string.str_yinsizhengce_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The content holds exactly two clickable spans, in the order checked below.
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Tapping the second link starts a page with its URL in the INTENT_TYPE_URL extra.
        links[1].onClick(content);
        assertEquals("https://app-portal.example/privacy",
                shadowOf(host).getNextStartedActivity().getStringExtra(Constant.INTENT_TYPE_URL));

        click(privacy, R.id.btn_agree);
        assertEquals(Arrays.asList("agree"), calls);

        // A null agree listener is accepted. btn_logout then finishes the host and kills the
        // process, which Robolectric records instead of carrying out.
        PrivacyDialog.show(host, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyDialog) host.getSupportFragmentManager().findFragmentByTag("normal")).getDialog().findViewById(R.id.btn_logout).performClick();
        assertTrue(host.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static RecyclerView list(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 480 by 800, so the rows get view holders
        // that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void radioSelectReturnsTheTappedItemAloneSelected() {
        ArrayList<SelectItem> models = items();
        models.get(0).isSelect = true;
        List<SelectItem> chosen = new ArrayList<>();
        RadioSelectDialog radio = RadioSelectDialog.show(host, models, chosen::add);
        RecyclerView list = list(shown(radio));
        // Tapping row 1 chooses b, even though a was selected before.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", chosen.get(0).name);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (Object item : data) {
            // After the tap, only the chosen item is marked as selected.
            assertEquals(item == chosen.get(0), ((SelectItem) item).isSelect);
        }
        assertNull(radio.getDialog());
    }

    @Test
    public void multipleSelectJoinsTheCheckedItemsAndCancelReturnsNothing() {
        List<String> results = new ArrayList<>();
        MultipleSelectDialog multiple = MultipleSelectDialog.show(host, items(),
                (names, ids, result) -> results.add(names + "|" + ids + "|" + result.size()));
        RecyclerView list = list(shown(multiple));
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView).performClick();
        ((CheckBox) list.findViewHolderForAdapterPosition(2).itemView).performClick();
        // Checking rows 0 and 2 submits names a,c, ids 1,3 and two items.
        click(multiple, R.id.tv_submit);

        // Submitting with nothing checked gives empty names and ids and an empty list.
        click(MultipleSelectDialog.show(host, items(), (names, ids, result) -> results.add(names + "|" + ids + "|" + result.size())), R.id.tv_submit);
        // Cancel closes the dialog without calling the listener, so results gets no cancel entry.
        click(MultipleSelectDialog.show(host, items(), (names, ids, result) -> results.add("cancel")), R.id.tv_cancel);
        assertEquals(Arrays.asList("a,c|1,3|2", "||0"), results);
    }
}
