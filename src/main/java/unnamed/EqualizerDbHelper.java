/*
 * Creates the SQLite database file with one equalizer table: a unique name plus five non-null
 * integer band columns, age1 to age5. On first creation it seeds the table with the built-in
 * presets inside one transaction. Names come from the preset_list string array and are paired by
 * index with the rows of presetValues. That array may therefore hold at most ten names, or
 * onCreate throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.soft.inc.equalizer.R;

public class EqualizerDbHelper extends SQLiteOpenHelper {
    // band values of the built-in presets, one row per entry of the preset name array
    private int[][] presetValues = {new int[]{3, 0, 0, 0, 3}, new int[]{5, 3, -2, 4, 4}, new int[]{6, 0, 2, -2, 1}, new int[]{0, 0, 0, 0, 0}, new int[]{2, 0, 0, 2, -1}, new int[]{4, 1, 9, 3, 0}, new int[]{5, 3, 0, 1, 3}, new int[]{4, 2, -2, 2, 5}, new int[]{-1, 2, 5, 1, -2}, new int[]{5, 3, -1, 3, 5}};
    private Context context;

    public EqualizerDbHelper(Context context) {
        // The database is at version 1, and onCreate runs only when the file does not exist yet.
        super(context, "example_equalizer_data.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.beginTransaction();
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS equalizer(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR UNIQUE" + ", age1" + " INTEGER" + " not null" + ", age2" + " INTEGER" + " not null" + ", age3" + " INTEGER" + " not null" + ", age4" + " INTEGER" + " not null" + ", age5" + " INTEGER" + " not null" + ")");
            String[] presetNames = context.getResources().getStringArray(R.array.preset_list);
            for (int i = 0; i < presetNames.length; i++) {
                // Passing null for _id lets AUTOINCREMENT assign it. A duplicate name breaks
                // UNIQUE and makes execSQL throw, so the transaction is never marked successful
                // and endTransaction rolls back every seeded row.
                database.execSQL("INSERT INTO equalizer VALUES(null, ?, ?, ?,?,?,?)", new Object[]{presetNames[i], Integer.valueOf(this.presetValues[i][0]), Integer.valueOf(this.presetValues[i][1]), Integer.valueOf(this.presetValues[i][2]), Integer.valueOf(this.presetValues[i][3]), Integer.valueOf(this.presetValues[i][4])});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
