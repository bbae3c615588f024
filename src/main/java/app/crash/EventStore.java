/*
 * Saves session events as JSON files and trims each session down to a size limit. persistEvent
 * encodes the event with the shared EventSerializer encoder and writes it into the session's
 * directory. The file name is built from a counter held by this instance. It then deletes the
 * oldest counted event files until no more than sessionData.maxEvents remain. Static helpers read
 * and write UTF-8 files, and listAllEventFiles and listSessionIds list what is stored.
 */
package app.crash;

import app.encoding.DataEncoder;
import app.json.EncoderConfig;
import app.json.JsonEncoderContext;
import app.report.SessionEvent;
import app.serialization.EventSerializer;
import app.settings.Settings;
import app.settings.SettingsController;
import app.text.ShareTextBuilder;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
    public static final ReportFileComparator fileComparator = new ReportFileComparator();
    public static final EventSerializer encoderFactory = new EventSerializer();
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final int PREFIX_LENGTH;
    public static final EventFileHandler handler;
    /**
     * Shared by all sessions of this instance; it restarts at zero with each new EventStore.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final SettingsController settings;
    public final FileStore fileStore;

    static {
        // 15 is the length of event plus the ten digits in persistEvent's file names, which is
        // what EventFileComparator compares.
        PREFIX_LENGTH = 15;
        handler = new EventFileHandler();
    }

    public EventStore(FileStore store, SettingsController settingsController) {
        this.fileStore = store;
        this.settings = settingsController;
    }

    /**
     * Primary and secondary files are merged and sorted together; the reportsDir files are sorted
     * on their own and appended after them.
     */
    public final ArrayList listAllEventFiles() {
        ArrayList arrayList = new ArrayList();
        FileStore store = this.fileStore;
        arrayList.addAll(FileStore.toList(store.primaryReportsDir.listFiles()));
        FileStore store2 = this.fileStore;
        arrayList.addAll(FileStore.toList(store2.secondaryReportsDir.listFiles()));
        ReportFileComparator comparator = fileComparator;
        Collections.sort(arrayList, comparator);
        FileStore store3 = this.fileStore;
        List<File> reports = FileStore.toList(store3.reportsDir.listFiles());
        Collections.sort(reports, comparator);
        arrayList.addAll(reports);
        return arrayList;
    }

    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Reads the whole file into memory; the stream is closed on both the normal and the error
     * path.
     */
    public static String readFile(File file) throws IOException {
        byte[] bArr = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        while (true) {
            try {
                int read = fileInputStream.read(bArr);
                // read returns -1 at end of file, which ends the loop; the bytes are decoded as
                // UTF-8 only once all of them are gathered, so characters split across chunks
                // decode correctly.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            } catch (Throwable th) {
                fileInputStream.close();
                throw th;
            }
        }
        String str = new String(byteArrayOutputStream.toByteArray(), UTF8);
        fileInputStream.close();
        return str;
    }

    public static void writeFile(File file, String str) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            outputStreamWriter.write(str);
        }
    }

    /**
     * Names are sorted in descending string order, so the greatest session id comes first.
     */
    public final NavigableSet listSessionIds() {
        return new TreeSet<>(FileStore.toList(this.fileStore.sessionsDir.list())).descendingSet();
    }

    public final void persistEvent(SessionEvent event, String str, boolean z) {
        FileStore store = this.fileStore;
        // The event limit is taken from the settings in force when the call starts.
        Settings.SessionData sessionData = this.settings.currentSettings.get().sessionData;
        EventSerializer serializer = encoderFactory;
        serializer.getClass();
        DataEncoder dataEncoder = EventSerializer.encoder;
        dataEncoder.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfig config = (EncoderConfig) dataEncoder.config;
            JsonEncoderContext encoderContext = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encoderContext.add(event);
            encoderContext.close();
            encoderContext.jsonWriter.flush();
        } catch (IOException unused) {
        }
        String stringWriter2 = stringWriter.toString();
        int andIncrement = this.eventCounter.getAndIncrement();
        // Counter 7 gives event0000000007, or event0000000007_ when z is true; the underscore
        // makes EventFileFilter skip the file when trimming.
        String fileName = ShareTextBuilder.concat("event", String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(andIncrement)}), z ? "_" : "");
        try {
            writeFile(store.getSessionFile(str, fileName), stringWriter2);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        EventFileFilter eventFileFilter = new EventFileFilter();
        FileStore store2 = this.fileStore;
        store2.getClass();
        File file = new File(store2.sessionsDir, str);
        file.mkdirs();
        List<File> e3 = FileStore.toList(file.listFiles(eventFileFilter));
        // Ascending by the 15-character prefix, so this instance's lowest counters, its oldest
        // events, come first.
        Collections.sort(e3, new EventFileComparator());
        int size = e3.size();
        // Deletes from the front while the count exceeds maxEvents; with maxEvents 3 and five
        // files numbered 0 to 4, the first two are deleted and the loop returns at the third.
        for (File file2 : e3) {
            if (size > sessionData.maxEvents) {
                FileStore.deleteFile(file2);
                size--;
            } else {
                return;
            }
        }
    }
}
