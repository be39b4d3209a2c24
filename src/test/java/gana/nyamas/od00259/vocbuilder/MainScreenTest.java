/*
 * Checks the main screen's start-up, its help card and the voucher entry in the settings, each
 * test starting from launch(). Start-up is judged by its effects: the word database file in the
 * app's database directory, the static DBTYPE and GRTYPE values, a voucher code, four visible
 * cards and a shown action bar.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/** Jobs 1 to 3: the start, the help video and the voucher in the settings. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void startCopiesTheWordDatabaseLoadsSettingsAndShowsFourCards() {
        // A value other than 1 is set before launch, so reading 1 afterwards proves that start-up
        // assigns it.
        MainActivity.DBTYPE = 4;
        MainActivity main = launch();

        assertTrue(context.getDatabasePath("sample.jpg").exists());
        assertEquals(1, MainActivity.DBTYPE);
        assertEquals(1, MainActivity.GRTYPE);
        assertNotNull(MainActivity.voucherCode);
        for (int card : new int[] {R.id.englishCardview, R.id.dictCardView, R.id.settingCardview, R.id.zaavarCardview}) {
            assertEquals(View.VISIBLE, main.findViewById(card).getVisibility());
        }
        assertTrue(main.getSupportActionBar().isShowing());
    }

    @Test
    public void helpCardOpensTheVideoLink() {
        MainActivity main = launch();
        main.findViewById(R.id.zaavarCardview).performClick();

        // The help card must start a view intent for a fixed video address.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=g2qzeEkZu2I", intent.getDataString());
    }

    @Test
    public void wrongVoucherShowsTheWrongVoucherDialogAndLeavesTheAppUnpaid() {
        // A ten-letter code that is not accepted must bring up the rejection dialog and must not
        // write a "paid" key to the "MyPref" preferences.
        NewSettingActivity settings = tap(launch(), R.id.settingCardview);
        ((EditText) settings.findViewById(R.id.settingVaucher)).setText("ABCDEFGHIJ");
        press(settings, "ВАУЧЕР ОРУУЛ");

        assertTrue(dialogText().contains("Ваучер буруу байна"));
        assertFalse(context.getSharedPreferences("MyPref", 0).contains("paid"));
    }
}
