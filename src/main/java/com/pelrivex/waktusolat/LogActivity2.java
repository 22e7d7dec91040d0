/*
 * Shows rows from the waktusolatlog table in an EditText and lets a button clear them. Clearing
 * deletes the rows, then displayLog queries again and writes the result into the field. The ad and
 * reward callbacks required by BaseCompatActivity are left empty.
 */
package com.pelrivex.waktusolat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.reward.RewardItem;

public class LogActivity2 extends BaseCompatActivity {
    private EditText editText;
    private TextView textLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if (toolbar != null) {

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        editText = (EditText) findViewById(R.id.editText2);

        Button btn = (Button) findViewById(R.id.button2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs first, so the redisplay shows only the rows left after the delete.
                clearLog();
                displayLog();
            }
        });

        displayLog();
    }

    /**
     * Deletes every log row whose masa is not '1'. An exception skips the text reset and the toast
     * silently, and the finally block still closes the helper.
     */
    private void clearLog() {
        SolatDB solatDB = null;

        try {
            solatDB = SolatDB.getInstance(getApplicationContext());
            solatDB.getWritableDatabase().execSQL("delete from waktusolatlog where masa != '1'");

            editText.setText("");
            Toast.makeText(getApplicationContext(), "log clear", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        } finally {
            solatDB.close();

        }

    }

    /**
     * Runs one query per entry of masaList and appends each row as "_id - location" in _id order.
     * count is shared across the queries, so at most 1000 lines are shown in total.
     */
    private void displayLog() {

        String[] masaList = {"TIME"};
        editText.setText("");
        StringBuilder stringBuilder = new StringBuilder();
        SolatDB solatDB = null;
        SQLiteDatabase sdb;
        Cursor cursor = null;
        try {
            solatDB = SolatDB.getInstance(getApplicationContext());
            sdb = solatDB.getReadableDatabase();
            int count = 0;
            for (int k = 0; k < masaList.length; k++) {

                cursor = sdb.rawQuery("select _id, masa, location from waktusolatlog where masa = '" + masaList[k] + "' order by _id asc", null);

                if (cursor.getCount() > 0) {
                    // Moves the cursor before the first row so the moveToNext loop starts at row
                    // 0.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        stringBuilder.append(cursor.getString(0) + " - " + cursor.getString(2) + "\n");
                        count++;
                        if (count == 1000) {
                            break;
                        }

                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

            Log.d("WSM", "Rejectedexception", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            solatDB.close();
            // The text is set in finally, so whatever was collected before an exception is still
            // shown.
            editText.setText(stringBuilder.toString());
        }

    }

    @Override
    protected void updateCampaign(boolean isVisible, boolean isDisplayForever, boolean arg2) {

    }

    @Override
    protected void updateAds(boolean isVisible) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Closes the activity directly, without going through onBackPressed.
     */
    public void onBackClick(View view) {
        finish();
        return;
    }
}
