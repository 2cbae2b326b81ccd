/*
 * Robolectric tests for installing feature splits. MultiTaskRunnable kind 11 verifies the split
 * APKs named in intents and reports status and error codes, TaggedHolder kind 19 extracts native
 * libraries, and other kinds build providers and paths. Splits serves each test's zips through
 * content URIs, and split() registers package info so that verification can pass.
 */
package splitcompat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.app.Application;
import android.net.Uri;
import android.os.*;
import app.holder.TaggedHolder;
import app.tasks.MultiTaskRunnable;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import splitinstall.*;
import splitload.SplitLoader;

@RunWith(RobolectricTestRunner.class)
public class SplitInstallTest {
    // Serves the test's split files by path; a framework provider base spares the abstract methods.
    public static class Splits extends SearchRecentSuggestionsProvider {
        /**
         * SearchRecentSuggestionsProvider's onCreate rejects a provider whose authority was never
         * set up, so the constructor sets one.
         */
        public Splits() { setupSuggestions("splits", 1); }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(u.getPath()), ParcelFileDescriptor.parseMode(m));
        }
    }

    Application ctx = RuntimeEnvironment.getApplication();
    Object cp = Robolectric.setupContentProvider(Splits.class, "splits");
    d2.SplitCompatLoader loader = new d2.SplitCompatLoader(ctx);
    File base = new File(ctx.getFilesDir(), "splitcompat");
    List<String> got = new ArrayList<>();
    Intent broadcast = new Intent("s");
    String M = "AndroidManifest.xml";
    File lib = f("native-libraries/n/libfoo.so");
    HashSet<Object> done = new HashSet<>();

    File zip(String name, String entry) throws IOException {
        File f = new File(ctx.getCacheDir(), name);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(name.getBytes());
        }
        return f;
    }

    Intent split(String id, String entry) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = ctx.getPackageName();
        // Package info with the app's own package name is registered only for the unverified
        // copy's path, as the split id names it.
        shadowOf(ctx.getPackageManager()).setPackageArchiveInfo(base + "/unverified-splits/" + id + ".apk", info);
        return new Intent().setData(Uri.parse("content://splits" + zip(id, entry))).putExtra("split_id", id);
    }

    void run(Intent... splits) {
        // The callback records each report as "status,error", for example "5,0".
        N0.SplitRequest request = new N0.SplitRequest((s, e) -> got.add(s + "," + e), broadcast, ctx,
                new c2.SplitInstallManager(new Handler(Looper.getMainLooper()), new B.TaggedLogger("T")));
        new MultiTaskRunnable(new ArrayList<>(Arrays.asList(splits)), request, loader, 11).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    File f(String path) { return new File(base, path); }

    String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath())); }

    @Test
    public void task11VerifiesThenInstalls() throws Exception {
        Intent a = split("a", M);
        run(a);
        assertEquals(read(new File(ctx.getCacheDir(), "a")), read(f("verified-splits/a.apk")));
        assertEquals(0, f("unverified-splits").list().length);
        assertTrue(shadowOf(ctx).getBroadcastIntents().get(0)
                .getBooleanExtra("triggered_from_app_after_verification", false));
        // A first, successful verification only rebroadcasts with the flag set and reports
        // nothing.
        assertEquals(List.of(), got);
        run(a);
        // On a second run the already verified split is installed and reported as 5,0.
        assertEquals(List.of("5,0"), got);
        assertTrue(b2.SplitInstaller.installed.contains("a"));
    }

    @Test
    public void task11Failures() throws Exception {
        run(split("a", M).setData(Uri.parse("content://splits/none")));
        run(split("c", M).putExtra("split_id", "e"));
        f("unverified-splits/e.apk").delete();
        run(split("b", "x"));
        assertFalse(f("verified-splits/b.apk").exists());
        Files.write(f("verified-splits/d.apk").toPath(), "x".getBytes());
        run(split("d", M));
        // The codes in order: missing file -13, changed split id -11, no manifest -11, clashing
        // verified file -12.
        assertEquals(List.of("6,-13", "6,-11", "6,-11", "6,-12"), got);
    }

    @Test
    public void task11SkipsVerifiedAndRebroadcastsOnce() throws Exception {
        File v = f("verified-splits/a.apk");
        v.getParentFile().mkdirs();
        Files.write(v.toPath(), "old".getBytes());
        broadcast.putExtra("triggered_from_app_after_verification", true);
        run(split("a", M), split("b", M));
        assertEquals("old", read(v));
        assertTrue(f("verified-splits/b.apk").exists());
        // The intent already carries the flag, so no second broadcast is sent, and the existing
        // verified a.apk is kept rather than overwritten.
        assertEquals(List.of(), shadowOf(ctx).getBroadcastIntents());
        assertEquals(List.of(), got);
    }

    void extract(String... names) throws IOException {
        String e = "lib/x86/libfoo.so";
        // The APK named ELF holds one entry whose content is its name, "ELF"; every requested
        // library points at that entry.
        File apk = zip("ELF", e);
        ZipFile z = new ZipFile(apk);
        HashSet<Object> libs = new HashSet<>();
        for (String n : names) libs.add(new NativeLibEntry(n, z.getEntry(e)));
        new TaggedHolder(done, new SplitFile("n", apk), new NativeLibraryScanner(loader.storage), 19, true).process(z, libs);
    }

    @Test
    public void processExtractsNativeLibraries() throws Exception {
        extract("libfoo.so");
        assertEquals(Set.of(lib), done);
        assertEquals("ELF", read(lib));
    }

    @Test
    public void processKeepsExtractedAndFailsWhole() throws Exception {
        f("native-libraries/n/libbar.so/x").mkdirs();
        Files.write(lib.toPath(), "XYZ".getBytes());
        extract("libfoo.so");
        assertEquals(Set.of(lib), done);
        // A library that already exists is left as it is but still reported.
        assertEquals("XYZ", read(lib));
        done.clear();
        // The path for libbar.so is a directory, so writing it fails, and the whole call throws
        // and reports nothing, not even libfoo.so.
        assertThrows(IOException.class, () -> extract("libfoo.so", "libbar.so"));
        assertEquals(Set.of(), done);
    }

    @Test
    public void getBuildsInstallServiceAndLoader() {
        di.Provider p = Object::new;
        SplitInstallService s = (SplitInstallService) new TaggedHolder(p, p, p, 20, true).get();
        // Two gets return the same object even though p makes a new one on each call, so the first
        // provider is cached.
        assertSame(s.getFirst().get(), s.getFirst().get());
        ModuleConfig config = new ModuleConfig();
        SplitLoader l = (SplitLoader) new TaggedHolder(config, () -> base, () -> loader.storage, new ConfigProvider(config)).get();
        assertSame(loader.storage, l.getStorage());
    }

    @Test
    public void nativeLibraryFileIsFlutterInPrivateLib() {
        // Kind 24 names libflutter.so inside the app's private lib directory from getDir.
        assertEquals(new File(ctx.getDir("lib", 0), "libflutter.so"), new TaggedHolder(24).getNativeLibraryFile(ctx));
    }
}
