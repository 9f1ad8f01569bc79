/*
 * Reads and writes the equalizer preset table. The constructor opens a writable database through
 * EqualizerDbHelper, which creates and seeds it on first use. Each method maps PresetEntry fields
 * to the name and age1 to age5 columns. Update and delete find rows by name, relying on the
 * table's unique name column. getAllPresets reads every row through queryAll, and other callers of
 * queryAll must close the cursor it returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PresetRepository {
    private EqualizerDbHelper helper;
    private SQLiteDatabase db;

    public PresetRepository(Context context) {
        this.helper = new EqualizerDbHelper(context);
        this.db = this.helper.getWritableDatabase();
    }

    public List getAllPresets() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = queryAll();
        // An empty table yields an empty list, and the cursor is closed after the loop in either
        // case.
        while (cursor.moveToNext()) {
            PresetEntry entry = new PresetEntry();
            entry.setTitle(cursor.getString(cursor.getColumnIndex("name")));
            entry.setFirstValue(cursor.getInt(cursor.getColumnIndex("age1")));
            entry.setSecondValue(cursor.getInt(cursor.getColumnIndex("age2")));
            entry.setThirdValue(cursor.getInt(cursor.getColumnIndex("age3")));
            entry.setFourthValue(cursor.getInt(cursor.getColumnIndex("age4")));
            entry.setFifthValue(cursor.getInt(cursor.getColumnIndex("age5")));
            arrayList.add(entry);
        }
        cursor.close();
        return arrayList;
    }

    public void insertPreset(PresetEntry entry) {
        this.db.beginTransaction();
        try {
            // A title that is already in the table breaks UNIQUE, so execSQL throws, the
            // transaction rolls back and the exception reaches the caller.
            this.db.execSQL("INSERT INTO equalizer VALUES(null, ?, ?, ?,?,?,?)", new Object[]{entry.getTitle(), Integer.valueOf(entry.getFirstValue()), Integer.valueOf(entry.getSecondValue()), Integer.valueOf(entry.getThirdValue()), Integer.valueOf(entry.getFourthValue()), Integer.valueOf(entry.getFifthValue())});
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Finds the row by the entry's current title and writes name and the five values over it. If
     * no row has that title, nothing changes; a name held by another row conflicts with UNIQUE.
     */
    public void updatePreset(PresetEntry entry, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("age1", Integer.valueOf(entry.getFirstValue()));
        values.put("age2", Integer.valueOf(entry.getSecondValue()));
        values.put("age3", Integer.valueOf(entry.getThirdValue()));
        values.put("age4", Integer.valueOf(entry.getFourthValue()));
        values.put("age5", Integer.valueOf(entry.getFifthValue()));
        this.db.update("equalizer", values, "name = ?", new String[]{entry.getTitle()});
    }

    public Cursor queryAll() {
        return this.db.rawQuery("SELECT * FROM equalizer", null);
    }

    public void deletePreset(PresetEntry entry) {
        // Deleting a title that no row has removes nothing.
        this.db.delete("equalizer", "name = ?", new String[]{String.valueOf(entry.getTitle())});
    }
}
