/*
 * Wraps an Android Cursor so that columns are read by name instead of by index. Callers advance
 * with moveToNext and close the wrapper when done.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import android.database.Cursor;

import java.util.HashMap;

public class CursorWrapper {
    private Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.setCursor(cursor);
    }

    private void setCursor(Cursor cursor2) {
        this.cursor = cursor2;
    }

    /**
     * Reads from the current row, so moveToNext must have returned true first. The name is
     * resolved through getColumnIndex on every call.
     */
    public String getString(String s) {
        int columnIndex = this.cursor.getColumnIndex(s);
        return this.cursor.getString(columnIndex);
    }

    /**
     * Reads every column of the current row as a string into a map keyed by column name.
     */
    public HashMap<String, String> getRowMap() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String[] columnNames;
        for (int length = (columnNames = this.cursor.getColumnNames()).length, i = 0; i < length; ++i) {
            String s = columnNames[i];
            int columnIndex = this.cursor.getColumnIndex(s);
            hashMap.put(s, this.cursor.getString(columnIndex));
        }
        return hashMap;
    }

    public Boolean moveToNext() {
        return this.cursor.moveToNext();
    }

    public Double getDouble(String s) {
        int columnIndex = this.cursor.getColumnIndex(s);
        return this.cursor.getDouble(columnIndex);
    }

    public int getCount() {
        return this.cursor.getCount();
    }

    public void close() {
        this.cursor.close();
    }
}
