package com.zaldalin.logging.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Keeps a rolling pair of log files, current and backup, fed through a bounded queue that one
 * background LogWriter thread drains.
 */
public class FileLogger {

    static final String tag = FileLogger.class.getSimpleName();
    private SharedPreferences preferences;
    private boolean started;
    private LogWriter writer;
    private long bytesToSkip;

    /**
     * Holds String entries only; LogWriter casts each taken element to String. Capacity is 256,
     * and when full the oldest entry is dropped to make room.
     */
    ArrayBlockingQueue queue;

    // /files/lcc-library-logs.txt
    private String currentLogPath;

    // /files/lcc-library-logs-backup.txt
    private String backupLogPath;

    /**
     * Only sets up paths, preferences and the writer; the writer thread is not started until the
     * first enqueueEntry call.
     */
    public FileLogger(Context context) {

        String rootPath = context.getFilesDir().getAbsolutePath();
        currentLogPath = rootPath + "/lcc-library-logs.txt";
        backupLogPath = rootPath + "/lcc-library-logs-backup.txt";

        preferences = context.getSharedPreferences("CUSTOM_LOGGER_PLIST", Context.MODE_PRIVATE);

        /*
         * NOTE: Queue can only store 256 objects. If the thread is blocked for a long period of
         * time and program keeps producing logs, then the latter logs will overwrite earlier logs
         * in the queue.
         */
        queue = new ArrayBlockingQueue(256);
        /*
         * Create a writer object that will pull data from the queue and write to file.
         */
        writer = new LogWriter(this);
    }


    /*
     * newFile - a File object representing the new file to be created
     *
     * Creates a new file, but also writes the current time to preferences, so that we can verify if
     * we should create a new file every time the current log file is fetched (i.e. if it is older
     * than a week).
     */
    private File createLogFile(File newFile) {
        // If createNewFile throws, the creation time is not recorded and the same File is still
        // returned, so the caller always gets a usable path object.
        try {
            newFile.createNewFile();
            markCurrentFileCreated();
        } catch (IOException e) {
            Log.d(tag, "Error creating new current log file");
        }
        return newFile;
    }

    /*
     * toAppend - a StringBuilder object to which the file's contents will be added to the end of
     * file - a File object of the file to be read from
     *
     * Reads the file and directly modifies the toAppend StringBuilder. This technique guarantees
     * that a limited number of variables are created. If a string is returned every time the method
     * is called, then two extra instances of the string will be created each time the method is
     * called (which might be important when constructing files containing large amounts of text).
     */
    private StringBuilder appendFileContents(StringBuilder toAppend, File file) {

        // Lines are counted with their UTF-8 byte length but without the newline, so slightly
        // fewer bytes than bytesToSkip are actually dropped. A file that is never created is
        // silently skipped.
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);

            String line; // dummy variable to capture each line

            while ((line = br.readLine()) != null) { // read line by line
                // add line to end of string builder
                if (bytesToSkip > 0) { // skipping beginning of file
                    // bytesToSkip is shared state across both calls, so whatever the backup file
                    // does not consume is carried over into the current file.
                    bytesToSkip -= line.getBytes().length;
                } else {
                    toAppend.append(line + "\n");
                }
            }
            br.close();
            fr.close();
        } catch (FileNotFoundException e) {
            // do nothing - file doesn't exist (expected behaviour)
        } catch (IOException e) {
            Log.d(tag, "readFile() unable to read from file " + file.getName());
        }
        return toAppend;
    }

    /**
     * Synchronized together with the started flag so that concurrent first callers start only one
     * writer thread.
     */
    private synchronized void startWriterThread() {
        if (!started) {
            Thread outputThread = new Thread(writer, "BSGLogger Thread");
            outputThread.start();
            started = true;
        }
    }

    /*
     * Calculates the difference between the current time (now) and the time stored in the
     * preferences file for the last-created log file, in milliseconds.
     */
    private long getCurrentFileAgeMillis() {

        // A value of 0 means no creation time was ever recorded; the age is then reported as 0, so
        // that file is never rotated for age.
        long timeCreatedMillis = preferences.getLong("current_log_file_created_time", 0);

        if (timeCreatedMillis != 0) { // preference found
            long currentTimeMillis = System.currentTimeMillis();
            long differenceMillis = currentTimeMillis - timeCreatedMillis;
            return differenceMillis;
        } else {
            return 0;
        }

    }

    /*
     * Read current time from system and write to preferences.
     */
    private void markCurrentFileCreated() {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putLong("current_log_file_created_time", System.currentTimeMillis());
        ed.commit();
    }

    /*
     * Read current time from system and write to preferences.
     */
    private void markPreviousFileCreated() {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putLong("previous_log_file_created_time", System.currentTimeMillis());
        ed.commit();
    }

    /*
     * Verify if path to a current log file exists. If it doesn't exists, it will create it.
     */
    final File getCurrentLogFile() {
        File currentLogFile = new File(currentLogPath);

        if (currentLogFile.exists()) {
            // Rotates at 2097152 bytes (2 MB) or 604800000 ms (7 days). renameTo replaces any
            // earlier backup, and its result is not checked.
            if (currentLogFile.length() > 2097152 || getCurrentFileAgeMillis() > 604800000) {
                // if the current file is bigger than 2MB or older than 1 week, it must be
                // relocated to be a backup and after that a new current file must be created
                currentLogFile.renameTo(new File(backupLogPath));
                markPreviousFileCreated();
                // Reuses the same path object, so the returned File points at the fresh, empty
                // current file.
                createLogFile(currentLogFile);
            }
        } else { // current log file does not yet exist
            createLogFile(currentLogFile);
        }
        return currentLogFile;
    }

    /**
     * Returns backup then current, trimmed from the front so at most about 4 MB of text is kept,
     * with blank lines collapsed.
     */
    public String readAllLogs() {
        File current = new File(currentLogPath);
        File backup = new File(backupLogPath);

        /* Supposed max sizes for each file: 2MB for current and 2MB for backup */
        // bytes to skip in case current+backup is larger than 4MB total
        bytesToSkip = current.length() + backup.length() - 4194304;

        // Example: a 3 MB current file plus a 2 MB backup gives bytesToSkip = 1 MB, taken from the
        // start of the backup. A negative value skips nothing.
        StringBuilder toReturn = new StringBuilder();

        /*
         * Passing the StringBuilder by reference into the function is acceptable in Java b/c Java
         * passes everything by value, and in the case of objects including strings, the pointer is
         * passed by value.
         */
        appendFileContents(toReturn, backup);
        appendFileContents(toReturn, current);

        String toReturnString = toReturn.toString();
        /*
         * Occasionally there will be a log entry with an empty string, so we can remove all
		 * "\n\n" occurrences with a loop
		 */
        try {
            // Each pass halves runs of newlines, so up to 100 passes cover any realistic run. If
            // memory runs out, the partly collapsed text is returned.
            for (int i = 0; i < 100; ++i) {
            /* Assuming <100 occurrences of an empty string. */
                toReturnString = toReturnString.replaceAll("\n\n", "\n");
            }
        } catch (OutOfMemoryError e) {
        }

        return toReturnString;
    }

    /**
     * Add a message to the log buffer.
     *
     * This message will be written to file when the LogWriter thread picks it out of the queue.
     */
    public void enqueueEntry(String entry) {
        // The unsynchronized check avoids taking the lock on every log call; startWriterThread
        // checks the flag again.
        if (!started) {
            startWriterThread(); // OK to call repeatedly - checks started boolean variable internally
        }
        boolean offered = queue.offer(entry);
        if (!offered) {
            /*
             * If there was a problem writing to the queue, then we can throw out an unneeded object
             * from the queue (e.g. in case the application is causing too many logs too fast) so
             * that we can insert the new object.
             */
            queue.poll();
            // Another producer may fill the freed slot first, in which case this offer fails and
            // the entry is lost.
            queue.offer(entry);
        }
    }
}
