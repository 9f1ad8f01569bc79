/*
 * Exercises the preset popup opened from the preset label. It covers applying a preset, saving the
 * current bands under a new name, overwriting a taken name, renaming and deleting through the
 * long-press dialog, and the toasts for empty or duplicate names. Every test starts in custom mode
 * with ten seeded presets. It checks results in three places: the service's band levels, the seek
 * bars and labels, and the stored PresetEntry values.
 */
package app.soft.inc.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PresetEntry;

public class PresetTest extends AppTestBase
{
    /**
     * Seek bar ids for the five bands, in band order; VALUES holds the matching number labels.
     */
    private static final int[] SEEKS = {R.id.band_seek1, R.id.band_seek2, R.id.band_seek3, R.id.band_seek4, R.id.band_seek5};
    private static final int[] VALUES = {R.id.band_value1, R.id.band_value2, R.id.band_value3, R.id.band_value4, R.id.band_value5};

    @Before
    public void open()
    {
        // Set before launch so the activity reads it while it is being created.
        EQService.customMode = true;
        launch();
    }

    private ListView popup()
    {
        // Opening goes through a real click on the label, so the click handler is covered too.
        click(R.id.preset_text);
        assertTrue(EQActivity.getPresetPopup(activity).isShowing());
        return EQActivity.getPresetPopup(activity).getContentView().findViewById(R.id.preset_list);
    }

    private List<String> rows()
    {
        // rows closes the popup after reading so later clicks start from a closed popup.
        List<String> titles = rowsOf(popup());
        EQActivity.getPresetPopup(activity).dismiss();
        return titles;
    }

    private void slide(int band, int progress)
    {
        ((SeekBar) activity.findViewById(SEEKS[band])).setProgress(progress);
        idle();
    }

    private Dialog nameDialog(String name)
    {
        // The header sits in the popup's root view, above the list, and opens the naming dialog.
        popup().getRootView().findViewById(R.id.preset_header).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_preset_name)).setText(name);
        dialog.findViewById(R.id.save_effect_btn).performClick();
        idle();
        // The dialog is returned even if it closed, so callers can assert whether it stayed open.
        return dialog;
    }

    private Dialog editDialog(String title)
    {
        ListView list = popup();
        // Looks the row up by title, so the test is unaffected by the preset order.
        int pos = rowsOf(list).indexOf(title);
        // Calls the long-click listener directly because the ListView won't do it from a simulated
        // press.
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> rowsOf(ListView list)
    {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return titles;
    }

    private int[] stored(String title)
    {
        // Reads straight from the preset manager, so it checks what was saved rather than what the
        // screen shows.
        for (Object o : EQActivity.getPresetManager(activity).getAllPresets())
            if (o instanceof PresetEntry e && e.getTitle().equals(title))
                return new int[]{e.getFirstValue(), e.getSecondValue(), e.getThirdValue(), e.getFourthValue(), e.getFifthValue()};
        // null signals that no preset with that title is stored.
        return null;
    }

    @Test
    public void tappingThePresetLabelListsPresetsAndAppliesOne()
    {
        ListView list = popup();
        // Seeded presets in the order the list shows them.
        assertEquals(List.of("Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"), rowsOf(list));
        // The save header stays hidden while a named preset is shown.
        assertFalse(shown(list.getRootView().findViewById(R.id.preset_header)));

        // Row 1 is Classical.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        idle();
        int[] classical = {5, 3, -2, 4, 4};
        for (int band = 0; band < 5; band++)
        {
            // The service stores millibels, so band value 5 is 500. The bar reads value + 15 and
            // the label shows the plain value.
            assertEquals(classical[band] * 100, EQService.getBandLevels(service)[band]);
            assertEquals(classical[band] + 15, ((SeekBar) activity.findViewById(SEEKS[band])).getProgress());
            assertEquals("" + classical[band], text(VALUES[band]));
        }
        assertEquals("Classical", text(R.id.preset_text));
        assertEquals("Classical", EQService.currentPresetName);
        // Choosing a row also closes the popup.
        assertFalse(EQActivity.getPresetPopup(activity).isShowing());
    }

    @Test
    public void tapBeforeTheServiceIsBoundKeepsTheLabel()
    {
        String shown = text(R.id.preset_text);
        ListView list = popup();
        // Clearing the service simulates a tap before binding. The label must then not change,
        // since no levels were applied.
        EQActivity.setEqualizerService(activity, null);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        idle();
        assertEquals(shown, text(R.id.preset_text));
    }

    @Test
    public void savingANewNameAddsARowAndShowsIt()
    {
        // Progress 30 gives band 2 a value of 15, and the label turns to the custom text.
        slide(2, 30);
        assertEquals(app.getString(R.string.preset_cust), text(R.id.preset_text));
        Dialog dialog = nameDialog("Mine");
        assertFalse(dialog.isShowing());
        assertEquals("Mine", text(R.id.preset_text));
        assertFalse(activity.showPresetHeader);
        // 10 seeded rows plus "Mine".
        assertEquals(11, rows().size());
        // Untouched bands are saved at 0, as they were after launch.
        assertArrayEquals(new int[]{0, 0, 15, 0, 0}, stored("Mine"));
    }

    @Test
    public void takenNameOffersOverwriteWhichStoresTheCurrentBands()
    {
        // Progress 20 gives band 0 a value of 5.
        slide(0, 20);
        Dialog naming = nameDialog("Rock");
        Dialog prompt = ShadowDialog.getLatestDialog();
        // A taken name opens a separate overwrite prompt on top of the naming dialog.
        assertTrue(prompt != naming && prompt.isShowing());
        // Cancel closes only the prompt; the naming dialog stays open and Rock keeps its seeded
        // values.
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(naming.isShowing());
        assertArrayEquals(new int[]{5, 3, -1, 3, 5}, stored("Rock"));

        naming.findViewById(R.id.save_effect_btn).performClick();
        // Saving again brings the prompt back; this time it is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.overwrite).performClick();
        idle();
        assertFalse(naming.isShowing());
        assertEquals("Rock", text(R.id.preset_text));
        // Rock now holds the current bands: 5 on band 0, 0 elsewhere.
        assertArrayEquals(new int[]{5, 0, 0, 0, 0}, stored("Rock"));
        // Overwriting replaces the entry, so the count stays at 10.
        assertEquals(10, rows().size());
    }

    @Test
    public void renameAndDeleteChangeTheRowsAndTheLabel()
    {
        ListView list = popup();
        // Row 7 is Jazz; applying it first makes it the shown preset, whose label the rename must
        // update.
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 0);
        idle();
        Dialog edit = editDialog("Jazz");
        // Cancelling leaves Jazz in place.
        edit.findViewById(R.id.cancel).performClick();
        assertFalse(edit.isShowing());
        assertTrue(rows().contains("Jazz"));

        edit = editDialog("Jazz");
        ((EditText) edit.findViewById(R.id.editText)).setText("Smooth");
        edit.findViewById(R.id.rename).performClick();
        assertFalse(edit.isShowing());
        assertEquals("Smooth", text(R.id.preset_text));
        assertFalse(rows().contains("Jazz"));
        // Renaming keeps Jazz's band values under the new title.
        assertArrayEquals(new int[]{4, 2, -2, 2, 5}, stored("Smooth"));

        edit = editDialog("Smooth");
        // Deleting the shown preset resets the label to custom and shows the save header again.
        edit.findViewById(R.id.delete).performClick();
        assertFalse(edit.isShowing());
        assertEquals(app.getString(R.string.preset_cust), text(R.id.preset_text));
        assertTrue(activity.showPresetHeader);
        List<String> left = rows();
        // One of the ten seeded presets is gone.
        assertEquals(9, left.size());
        assertFalse(left.contains("Smooth"));
    }

    @Test
    public void refusedRenameOfTheShownPresetKeepsItsLabel()
    {
        ListView list = popup();
        // Row 6 is Hip Hop, applied so that its label is the one at stake.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 0);
        idle();
        Dialog edit = editDialog("Hip Hop");
        ((EditText) edit.findViewById(R.id.editText)).setText("Dance");
        edit.findViewById(R.id.rename).performClick();
        assertEquals(app.getString(R.string.AlreadyExists), ShadowToast.getTextOfLatestToast());
        assertEquals("Hip Hop", text(R.id.preset_text));
        // Both the label and the service's current name keep the old title.
        assertEquals("Hip Hop", EQService.currentPresetName);
    }

    @Test
    public void emptyAndTakenNamesGiveToastsAndKeepTheDialogOpen()
    {
        slide(2, 30);
        // An empty name only toasts; the dialog stays open.
        Dialog naming = nameDialog("");
        assertEquals(app.getString(R.string.EmptyName), ShadowToast.getTextOfLatestToast());
        assertTrue(naming.isShowing());
        // This button dismisses the naming dialog without saving.
        naming.findViewById(R.id.hidden_btn).performClick();
        assertFalse(naming.isShowing());

        Dialog edit = editDialog("Pop");
        ((EditText) edit.findViewById(R.id.editText)).setText("");
        edit.findViewById(R.id.rename).performClick();
        assertEquals(app.getString(R.string.EmptyName), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.editText)).setText("Rock");
        edit.findViewById(R.id.rename).performClick();
        assertEquals(app.getString(R.string.AlreadyExists), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        // Neither refusal added or removed a row.
        assertEquals(10, rows().size());
        // Pop keeps its seeded values.
        assertArrayEquals(new int[]{-1, 2, 5, 1, -2}, stored("Pop"));
    }
}
