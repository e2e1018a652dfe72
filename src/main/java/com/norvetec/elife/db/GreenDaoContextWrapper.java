package com.norvetec.elife.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvetec.elife.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Context that serves the database from a copy of the bundled raw resource, so the app starts with
 * prefilled data.
 */
public class GreenDaoContextWrapper extends ContextWrapper {
    private Context mContext;

    public GreenDaoContextWrapper(Context base) {
        super(base);
        this.mContext = base;
    }


    /**
     * Copies the bundled file into the normal database location the first time it is asked for. An
     * existing file is never overwritten.
     */
    @Override
    public File getDatabasePath(String name) {
        Log.d("GreenDao", "getDatabasePath");
        Log.d("GreenDao",mContext.getDatabasePath(name).getAbsolutePath());
        String dbPath = mContext.getDatabasePath(name).getAbsolutePath();
        File dbFile = new File(dbPath);

        // Copy the bundled database on first use
        if (!dbFile.exists()) {
            buildDatabase(dbPath);
        }

        return dbFile;
    }

    /**
     * Streams the raw resource to dbPath in 1024-byte chunks until read returns no more data,
     * making the database folder first. A failed copy is deleted and the error thrown, so SQLite
     * never opens an empty or truncated file in its place and the next call copies again.
     */
    private void buildDatabase(String dbPath) {
        Log.d("GreenDao", "buildDatabase");
        new File(dbPath).getParentFile().mkdirs();
        try (InputStream in = mContext.getResources().openRawResource(R.raw.elifedb);
             FileOutputStream fos = new FileOutputStream(dbPath)) {
            byte[] data = new byte[1024];
            int len;
            while ((len = in.read(data)) > 0){
                fos.write(data,0,len);
            }
        } catch (Exception e) {
            new File(dbPath).delete();
            throw new IllegalStateException("Could not copy the bundled database", e);
        }
    }


    /**
     * Both open overloads go through getDatabasePath so the bundled copy exists before SQLite
     * opens the file.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        Log.d("GreenDao", "openOrCreateDatabase");
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }


    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {

        Log.d("GreenDao", "openOrCreateDatabase");
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
