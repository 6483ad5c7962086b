/*
 * Robolectric tests of TaggedHolder, whose constructors take a value, often with an int, and whose
 * methods then act on that value. Each test builds a holder around a small object from another
 * package and checks what the call left in it. For the int-only constructor, the tests cast the
 * value to AdapterExtras for 19, a Handler for 20 and a Set for 3. The two helpers build an okhttp
 * response with a given code and the body "body", and read the first log message under a tag.
 */
package library.version;

import static org.junit.Assert.*;

import adrequest.AdapterExtras;
import adsdk.AnalyticsHost;
import analytics.AnalyticsEvents;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.util.*;
import android.view.*;
import apierrors.StatusException;
import appset.AppSetClient;
import audio.AudioSinkHolder;
import calls.*;
import clock.ClockProvider;
import content.ContentInfoBuilder;
import continuations.ResultSender;
import crashfiles.CrashFileHolder;
import inputcontent.FrameworkInputContent;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import measurement.*;
import okhttp3.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import priority.DeliveryPriority;
import providers.Provider;
import renderer.AudioRendererHost;
import reporting.*;
import results.*;
import scheduling.*;
import tasks.AsyncResult;
import taskutil.TaskResults;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    static RemoteResponse answer(int code) {
        return new RemoteResponse(new Response.Builder().request(new Request.Builder().url("http://a/").build()).protocol(Protocol.HTTP_1_1).code(code).message("").build(), "body");
    }

    static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void admobBundle() {
        var h = new TaggedHolder(19);
        var x = (AdapterExtras) h.value;
        var b = new Bundle();
        h.addAdMobBundle(b);
        // The bundle goes in under the AdMob adapter's class name and one test device is added;
        // once the bundle carries _emulatorLiveAds set to true, the next call leaves the device
        // list empty.
        assertSame(b, x.networkExtras.getBundle("com.google.ads.mediation.admob.AdMobAdapter"));
        assertEquals(1, x.testDevices.size());
        b.putBoolean("_emulatorLiveAds", true);
        h.addAdMobBundle(b);
        assertTrue(x.testDevices.isEmpty());
    }

    @Test
    public void timings() {
        var host = new AnalyticsHost();
        // The start time lies 250 ms back, so the elapsed time at index 1 must be at least 250;
        // the record is expected to hold the code, that time, two nulls and the message.
        new TaggedHolder(host, 0).d(8, System.currentTimeMillis() - 250, "bad");
        var f = (List) host.tracker.records.get(0);
        assertEquals(Arrays.asList(8, f.get(1), null, null, "bad"), f);
        assertTrue((Long) f.get(1) >= 250);
        new TaggedHolder(host, 0).b(7, System.currentTimeMillis() - 250);
        assertEquals(7, ((List) host.tracker.records.get(1)).get(0));
    }

    @Test
    public void uncaughtException() throws Exception {
        var c = new SettingsController();
        var e = new Exception();
        new TaggedHolder(c, 0).handleUncaughtException(null, Thread.currentThread(), e);
        assertSame(e, ((List) c.crashes.get(0)).get(2));
        // timeoutMillis is static, so it is set low only to make await fail fast on a result that
        // never completes, then set back to 4000 for later tests.
        SettingsWaiter.timeoutMillis = 50;
        assertThrows(TimeoutException.class, () -> SettingsWaiter.await(new AsyncResult()));
        SettingsWaiter.timeoutMillis = 4000;
    }

    @Test
    public void cachedSettings() throws Exception {
        File dir = Files.createTempDirectory("c").toFile(), f = new File(dir, "com.crashlytics.settings.json");
        var h = new TaggedHolder(new CrashFileHolder(dir));
        // A missing file gives null, and so, later, does text that is not JSON.
        assertNull(h.readCachedSettings());
        Files.writeString(f.toPath(), "{\"a\":1}");
        assertEquals(1, h.readCachedSettings().getInt("a"));
        Files.writeString(f.toPath(), "no");
        assertNull(h.readCachedSettings());
    }

    @Test
    public void eventsReachSinks() {
        var s = new AnalyticsSession();
        s.owner = new ServiceClient();
        s.owner.clock = () -> 1L;
        var b = new Bundle();
        new TaggedHolder(s, 0).logErrorEvent("", "x", b);
        // An error event is expected under origin "auto" and name "_err", and an app exception
        // under "clx" and "_ae", each with the same bundle.
        assertEquals(Arrays.asList("auto", "_err", b), ((List) s.events.get(0)).subList(0, 3));
        var ev = new AnalyticsEvents();
        new TaggedHolder(ev, 0).logAppException(b);
        assertEquals(Arrays.asList("clx", "_ae", b), ev.events.get(0));
        Object[] got = new Object[1];
        // The lambda sink joins id and status, so id "a" with status 204 gives "a204".
        new TaggedHolder((AdEventSink) (id, st, e, body, hd) -> got[0] = id + st, 0).onHttpResponse("a", 204, null, null, null);
        assertEquals("a204", got[0]);
    }

    @Test
    public void logWithParams() {
        var h = new TaggedHolder(new ServiceHost(), 0);
        h.logWithParams(Log.WARN, "m", List.of("a"), true, false);
        h.logWithParams(Log.ERROR, "m", List.of(1, 2, 3), false, false);
        h.logWithParams(Log.INFO, "m", List.of(), false, false);
        // Each flag combination logs under its own tag; parameters follow the message after a
        // colon, and an empty list leaves the message alone.
        assertEquals("m: [a]", log("secondaryFirstFlag"));
        assertEquals("m: [1, 2, 3]", log("primary"));
        assertEquals("m", log("tertiaryNoFlags"));
    }

    @Test
    public void writeBody() throws Exception {
        var out = new StringWriter();
        var w = new JsonWriter(out);
        w.beginObject();
        new TaggedHolder(new byte[] {1, 2}, 0).writeBody(w);
        new TaggedHolder(new byte[10000], 0).writeBody(w);
        w.endObject().close();
        // The 2-byte body is written whole under "body", while the 10000-byte one gets
        // "bodydigest" in its place; both carry "bodylength".
        assertEquals("{\"params\":{\"body\":\"AQI=\\n\",\"bodylength\":2},\"params\":{\"bodydigest\":\"f5a229d12b3f4bd0a283da7c2c07aace\",\"bodylength\":10000}}", out.toString());
    }

    @Test
    public void holders() {
        var info = new ContentInfo.Builder(ClipData.newPlainText("", ""), 2).setFlags(1).build();
        var h = new TaggedHolder(info);
        // Source 2 and flags 1 combine as 2 * 10 + 1 = 21, which checks both in one assertion.
        assertEquals(21, h.getSource() * 10 + h.getFlags());
        assertEquals("ContentInfoCompat{" + info + "}", h.toString());
        var v = new View(RuntimeEnvironment.getApplication());
        assertSame(v, ((ContentInfoBuilder) new TaggedHolder(v).value).view);
        var handler = (Handler) new TaggedHolder(20).value;
        var m = handler.obtainMessage();
        handler.sendMessage(m);
        // The Handler built for 20 marks the messages it sends as asynchronous.
        assertTrue(m.isAsynchronous());
        var u = Uri.parse("content://a/b");
        assertEquals(u, ((FrameworkInputContent) new TaggedHolder(u, new ClipDescription("", new String[] {"a/b"}), null).value).info.getContentUri());
    }

    @Test
    public void transportFactory() {
        ClockProvider clock = () -> 1L;
        // The provider hands back the clock, and the factory built from it keeps that same clock.
        var f = (TransportFactory) new TaggedHolder((Provider) () -> clock, 0).get();
        assertSame(clock, f.clock);
        assertEquals(30000L, (long) ((TransportConfig) f.configs.get(DeliveryPriority.DEFAULT)).delta);
        assertEquals(Set.of(SchedulerFlag.DEVICE_IDLE), ((TransportConfig) f.configs.get(DeliveryPriority.VERY_LOW)).flags);
    }

    @Test
    public void callAnswers() throws Exception {
        TaskListener[] l = new TaskListener[1];
        TaskSource src = new TaskSource() {
            public void enqueue(TaskListener x) { l[0] = x; }
            public void cancel() {}
        };
        // bindTaskSource enqueues a listener, which the array captures so the test can answer it.
        // A 200 answer completes the future with the body, a 500 answer fails it with a
        // ResponseFailure cause, and a failure reaches the sender as an ErrorResult.
        var f = (TaskFuture) new TaggedHolder(0).bindTaskSource(src);
        l[0].onResponse(null, answer(200));
        assertEquals("body", f.get());
        f = new TaskFuture(src);
        new TaggedHolder(f, 5).onResponse(null, answer(500));
        assertTrue(assertThrows(ExecutionException.class, f::get).getCause() instanceof ResponseFailure);
        var sent = new ArrayList();
        var e = new Exception();
        new TaggedHolder((ResultSender) sent::add, 0).onFailure(null, e);
        assertSame(e, ((ErrorResult) sent.get(0)).error);
    }

    @Test
    public void audioSinkError() {
        var host = new AudioRendererHost();
        host.sinkHolder = new AudioSinkHolder();
        host.sinkHolder.handler = new Handler(Looper.getMainLooper());
        var got = new ArrayList();
        host.sinkHolder.listener = got::add;
        var e = new Exception();
        new TaggedHolder(host, 0).onAudioSinkError(e);
        // The listener is reached through a main-looper Handler, so the looper must idle before
        // the error shows up in the list.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(e), got);
        assertEquals("Audio sink error", log("MediaCodecAudioRenderer"));
    }

    @Test
    public void appSetIdErrors() throws Exception {
        AppSetClient c = new AppSetClient(), d = new AppSetClient();
        c.delegate = d;
        var h = new TaggedHolder(c, 1);
        // Status code 43002 becomes a result holding the delegate client's id, while code 7 comes
        // back as the very same object.
        assertEquals(d.id, ((AsyncResult) h.translateAppSetIdError(TaskResults.forError(new StatusException(43002)))).getResult());
        var other = TaskResults.forError(new StatusException(7));
        assertSame(other, h.translateAppSetIdError(other));
        var set = new TaggedHolder(3);
        ((Set) set.value).add("a");
        // The result is a list copied at the call, so "b", added afterwards, is absent from it.
        var copy = (AsyncResult) set.translateAppSetIdError(null);
        ((Set) set.value).add("b");
        assertEquals(List.of("a"), copy.getResult());
    }

    @Test
    public void fromString() {
        // A lone "G" gives GRANTED, while "GD" gives UNINITIALIZED.
        assertEquals(FieldStatus.GRANTED, TaggedHolder.fromString("G").value);
        assertEquals(FieldStatus.UNINITIALIZED, TaggedHolder.fromString("GD").value);
    }
}
