/*
 * Wraps one untyped value and a kind number, and serves many callback, provider and listener
 * interfaces by casting that value to the type each method expects. Each constructor sets the kind
 * and builds or stores the value, some choosing an implementation by Android API level. The int
 * constructor, onResponse, onFailure, translateAppSetIdError and toString branch on kind. The
 * other methods assume the caller built the holder with a matching value, and a mismatched value
 * fails with ClassCastException at the cast.
 */
package library.version;

import adrequest.AdapterExtras;

import adsdk.AnalyticsHost;

import analytics.AnalyticsEvents;

import apierrors.StatusException;

import appset.AppSetClient;

import tasks.AsyncResult;
import async.ResultCallback;

import audio.AudioSinkHolder;

import calls.FutureHelper;
import calls.RemoteCall;
import calls.RemoteResponse;
import calls.TaskFuture;
import calls.TaskListener;
import calls.TaskSink;
import calls.TaskSource;

import clock.ApplicationHolder;
import clock.ClockProvider;

import component.ServiceBinder;

import concurrent.Function;
import concurrent.Input;

import content.ContentInfoBuilder;
import content.ContentSource;

import continuations.ResultSender;

import crash.CrashContext;

import crashfiles.CrashFileHolder;

import enums.EnumOrdinals;

import events.Observer;

import failures.ErrorFactory;

import futures.FutureBinder;

import handlers.AsyncHandlerFactory;

import inputcontent.FrameworkInputContent;

import jsonlog.HashUtils;
import jsonlog.SafeLogger;
import jsonlog.Subscriber;

import logging.Logger;

import measurement.AdEventSink;
import measurement.AnalyticsSession;
import measurement.ClientCallback;
import measurement.EventLogger;
import measurement.FieldParser;
import measurement.FieldStatus;
import measurement.LevelMapping;
import measurement.ServiceHost;
import measurement.ServiceListener;
import measurement.ThreadPolicy;

import prefs.PreferenceStore;

import priority.DeliveryPriority;

import providers.Provider;

import renderer.AudioRendererHost;
import renderer.AudioSinkTask;

import reporting.FileUtils;
import reporting.SettingsController;
import reporting.SettingsRequest;
import reporting.SettingsWaiter;

import results.ErrorResult;
import results.ResponseFailure;

import scheduling.SchedulerFlag;
import scheduling.TransportConfig;
import scheduling.TransportFactory;

import taskutil.TaskResults;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.internal.ads.cv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Holds a single value whose meaning depends on {@code kind}.
 */
public final class TaggedHolder implements ResultCallback, Observer, TaskListener, TaskSink, ClientCallback, ServiceListener, Provider, ContentSource, cv, Function, Subscriber {
    /**
     * Shared across threads, and volatile so a write on one thread is seen by later reads on
     * others.
     */
    public static volatile TaggedHolder instance = null;
    /**
     * kind selects the branch wherever code switches on it: 5 makes onResponse and onFailure
     * settle a future, 1 enables the app set ID translation, 16 makes toString print the content
     * info.
     */
    public final int kind;
    /**
     * Not final. Its runtime type is fixed only by which constructor ran, and each interface
     * method recovers it with a cast.
     */
    public Object value;

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Kinds 14, 19 and 20 build specific values. Any other kind starts with an empty HashSet,
        // the value that unmodifiableView and the default branch of translateAppSetIdError read.
        switch (this.kind) {
            case 14:
                // Captures whatever ApplicationHolder.instance holds at this moment; later changes
                // to that field are not seen here.
                this.value = ApplicationHolder.instance;
                break;
            case 19:
                AdapterExtras extras = new AdapterExtras();
                this.value = extras;
                // Starts with one test device id, which addAdMobBundle may remove again.
                extras.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                break;
            case 20:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // From API 28 a factory builds the handler. Older versions look up the
                // three-argument Handler constructor by reflection, passing a null callback and
                // true for the last flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = AsyncHandlerFactory.create(mainLooper);
                } else {
                    try {
                        handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (IllegalAccessException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InstantiationException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // If the constructor itself threw, its cause is rethrown unwrapped:
                        // RuntimeException and Error as they are, and checked exceptions wrapped
                        // in RuntimeException.
                        Throwable cause = e.getCause();
                        if (!(cause instanceof RuntimeException)) {
                            if (!(cause instanceof Error)) {
                                throw new RuntimeException(cause);
                            } else {
                                throw ((Error) cause);
                            }
                        } else {
                            throw ((RuntimeException) cause);
                        }
                    }
                }
                this.value = handler;
                break;
            default:
                this.value = new HashSet();
        }
    }

    /**
     * Sets only kind. No branch runs, so value stays null, and the flag argument is not used.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 22. On API 25 and later the three arguments go into the framework-backed wrapper; below
     * that they go into PreferenceStore.
     */
    public TaggedHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 22;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.value = new FrameworkInputContent(contentUri, description, linkUri);
        } else {
            this.value = new PreferenceStore(contentUri, description, linkUri);
        }
    }

    public TaggedHolder(CrashFileHolder holder) {
        this.kind = 15;
        // Kind 15. This is the file that readCachedSettings reads, inside the holder's directory.
        // The file need not exist yet.
        this.value = new File(holder.directory, "com.crashlytics.settings.json");
    }

    public TaggedHolder(ContentInfo info) {
        this.kind = 16;
        // Kind 16. A null info fails here with NullPointerException instead of later in the
        // ContentInfo getters.
        this.value = Objects.requireNonNull(info);
    }

    public TaggedHolder(View view) {
        this.kind = 17;
        android.support.v4.media.session.CallbackHolder compat;
        // From API 30 a ContentInfoBuilder is used and its view field is also set. Below that, a
        // CallbackHolder wraps the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentInfoBuilder builder = new ContentInfoBuilder(view, 16);
            compat = builder;
            builder.view = view;
        } else {
            compat = new android.support.v4.media.session.CallbackHolder(view, 16);
        }
        this.value = compat;
    }

    /**
     * Also kind 17, but this builder has no view, only the insets controller.
     */
    public TaggedHolder(WindowInsetsController controller) {
        this.kind = 17;
        ContentInfoBuilder builder = new ContentInfoBuilder(null, 16);
        builder.insetsController = controller;
        this.value = builder;
    }

    /**
     * General constructor for the other kinds. The caller must pass a value whose type matches the
     * methods it will later call.
     */
    public TaggedHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Needs a kind-19 holder. The bundle is stored under the adapter's class name, replacing any
     * earlier bundle for that name. If the bundle's _emulatorLiveAds flag is true, the test device
     * id added by the constructor is removed.
     */
    public void addAdMobBundle(Bundle bundle) {
        AdapterExtras extras = (AdapterExtras) this.value;
        String adapterName = AdMobAdapter.class.getName();
        extras.networkExtras.putBundle(adapterName, bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class)) {
            if (bundle.getBoolean("_emulatorLiveAds")) {
                extras.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
            }
        }
    }

    /**
     * Needs an AnalyticsHost value. Records the elapsed time as now minus the start, both in epoch
     * milliseconds: a start of 1000 read at 1250 records 250.
     */
    @Override
    public void b(int code, long startTimeMillis) {
        ((AnalyticsHost) this.value).tracker.recordTiming(code, System.currentTimeMillis() - startTimeMillis);
    }

    /**
     * Uses the same elapsed-time rule as above, but records a failure with the message and two
     * null arguments.
     */
    @Override
    public void d(int code, long startTimeMillis, String message) {
        ((AnalyticsHost) this.value).tracker.recordFailure(code, System.currentTimeMillis() - startTimeMillis, null, null, message);
    }

    /**
     * Needs a SettingsController value. The controller is locked so uncaught exceptions are
     * handled one at a time. A settings request goes to its worker queue and this method waits for
     * it. A timeout or any other error is logged and the method returns without rethrowing.
     */
    public void handleUncaughtException(CrashContext context, Thread thread, Throwable exception) {
        SettingsController controller = (SettingsController) this.value;
        synchronized (controller) {
            String message = new StringBuilder("Handling uncaught exception \"").append(exception).append("\" from thread ").append(thread.getName()).toString();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }

            long currentTimeMillis = System.currentTimeMillis();
            // The time is read before submitting, so the request carries the moment the exception
            // was handled.
            AsyncResult result = controller.worker.queue.submit(new SettingsRequest(controller, currentTimeMillis, exception, thread, context));
            try {
                // Blocks while still holding the controller lock, until the request completes or
                // the wait ends with TimeoutException.
                SettingsWaiter.await(result);
                return;
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
                return;
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Needs a kind-15 File value. Returns null when the file is missing or cannot be read or
     * parsed. Only errors outside the inner try reach the outer catch, which closes the stream and
     * then rethrows.
     */
    public JSONObject readCachedSettings() {
        JSONObject settings = null;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        FileInputStream stream = null;
        try {
            File file = (File) this.value;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            }
            else {
                try {
                    stream = new FileInputStream(file);
                    // readFully consumes the whole stream. Invalid JSON throws here and is logged
                    // by the inner catch, which leaves settings null.
                    settings = new JSONObject(FileUtils.readFully(stream));
                }
                catch (Exception e) {
                    Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                }
            }
        }
        catch (Throwable t) {
            FileUtils.closeQuietly(stream, "Error while closing settings cache file.");
            throw t;
        }

        // Also closed on the normal path. stream is still null here when the file did not exist.
        FileUtils.closeQuietly(stream, "Error while closing settings cache file.");
        return settings;
    }

    /**
     * Needs an AnalyticsSession value. Any non-empty origin fails with IllegalStateException.
     * Otherwise an _err event is logged with origin auto, the current time and both flags true.
     */
    @Override
    public void logErrorEvent(String origin, String name, Bundle params) {
        AnalyticsSession session = (AnalyticsSession) this.value;
        if (!TextUtils.isEmpty(origin)) {
            Objects.requireNonNull(session.owner);
            throw new IllegalStateException("Unexpected call on client side");
        }

        Objects.requireNonNull(session.owner.clock);
        session.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
    }

    /**
     * The level's ordinal is looked up in LevelMapping to get a number, which picks a logger from
     * the binder's policy. The argument count then picks the logger call.
     */
    public void logWithParams(int level, String message, List args, boolean firstFlag, boolean secondFlag) {
        int mappedLevel = LevelMapping.levels[EnumOrdinals.ordinalOf(level)];
        ServiceBinder binder = (ServiceHost) this.value;
        EventLogger logger;
        // For mapped levels 2 and 3, firstFlag takes priority. Without it, a false secondFlag
        // picks the no-flags logger and a true one the plain logger. For example, level 2 with
        // flags (false, true) uses policy.secondary.
        switch (mappedLevel) {
            case 1:
                logger = binder.policy().primary;
                break;
            case 2: {
                ThreadPolicy policy = binder.policy();
                if (firstFlag) {
                    logger = policy.secondaryFirstFlag;
                }
                else if (!secondFlag) {
                    logger = policy.secondaryNoFlags;
                }
                else {
                    logger = policy.secondary;
                }
                break;
            }
            case 3: {
                ThreadPolicy policy = binder.policy();
                if (firstFlag) {
                    logger = policy.tertiaryFirstFlag;
                }
                else if (!secondFlag) {
                    logger = policy.tertiaryNoFlags;
                }
                else {
                    logger = policy.tertiary;
                }
                break;
            }
            case 4:
                logger = binder.policy().quaternary;
                break;
            default:
                logger = binder.policy().fallback;
                break;
        }

        // One to three arguments use the matching overload. Zero arguments, or more than three,
        // log only the message and drop the arguments.
        switch (args.size()) {
            case 1: {
                logger.messageWithArg(args.get(0), message);
                return;
            }
            case 2: {
                logger.messageWithTwoArgs(args.get(0), args.get(1), message);
                return;
            }
            case 3: {
                // This overload takes the message first, unlike the one- and two-argument calls
                // above.
                logger.messageWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            default: {
                logger.message(message);
                return;
            }
        }
    }

    /**
     * Needs an AnalyticsEvents value. Logs the params as an _ae event with origin clx.
     */
    @Override
    public void logAppException(Bundle params) {
        ((AnalyticsEvents) this.value).logEvent("clx", "_ae", params);
    }

    /**
     * Needs an AdEventSink value and passes every argument to it unchanged.
     */
    @Override
    public void onHttpResponse(String appId, int status, IOException error, byte[] body, Map headers) {
        ((AdEventSink) this.value).handleResponse(appId, status, error, body, headers);
    }

    /**
     * Needs a byte-array value. Writes a params object that holds either the Base64 body or its
     * digest, followed by bodylength, the raw byte count.
     */
    @Override
    public void writeBody(JsonWriter writer) throws IOException {
        Object digest = SafeLogger.instance;
        writer.name("params").beginObject();
        byte[] bytes = (byte[]) this.value;
        int length = bytes.length;
        // Base64.DEFAULT puts line breaks in the encoded text.
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        // Large bodies are sent as a digest instead of the full content.
        if (length >= 10000) {
            // The threshold counts raw bytes, not encoded length, so 9999 bytes still go in full.
            // The digest is MD5 of the Base64 text, and a null hash leaves only bodylength in the
            // object.
            digest = HashUtils.hash(encoded, "MD5");
            if (digest != null) {
                writer.name("bodydigest").value(((String) digest));
            }
        }
        else {
            writer.name("body").value(encoded);
        }

        writer.name("bodylength").value(length);
        writer.endObject();
    }

    /**
     * The kind-16 accessors each cast the value to ContentInfo and return it or one of its
     * properties.
     */
    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    /**
     * Needs a Provider value yielding a ClockProvider. Builds a TransportFactory with one config
     * per priority: DEFAULT gets 30000 ms and 86400000 ms (one day). HIGHEST gets 1000 ms and one
     * day. VERY_LOW gets one day for both values plus the DEVICE_IDLE flag.
     */
    @Override
    public Object get() {
        Object clock = ((Provider) this.value).get();
        HashMap configs = new HashMap();
        DeliveryPriority priority = DeliveryPriority.DEFAULT;
        Set flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }

        configs.put(priority, new TransportConfig(Long.valueOf(30000), Long.valueOf(86400000), flags));
        priority = DeliveryPriority.HIGHEST;
        flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }

        configs.put(priority, new TransportConfig(Long.valueOf(1000), Long.valueOf(86400000), flags));
        priority = DeliveryPriority.VERY_LOW;
        flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }

        Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(SchedulerFlag.DEVICE_IDLE)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }

        configs.put(priority, new TransportConfig(Long.valueOf(86400000), Long.valueOf(86400000), idleFlags));
        // The clock is checked only after the configs are built, so a null provider result fails
        // at this point.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }

        Set keys = configs.keySet();
        // Three priorities are put into the map. If DeliveryPriority has more constants than that,
        // this branch throws IllegalStateException.
        if (keys.size() >= DeliveryPriority.values().length) {
            return new TransportFactory((ClockProvider) clock, configs);
        }
        else {
            throw new IllegalStateException("Not all priorities have been configured");
        }
    }

    /**
     * Returns the new future at once. The future completes later through the wrapper enqueued on
     * the source.
     */
    @Override
    public Object bindTaskSource(TaskSource source) {
        TaskFuture future = new TaskFuture(source);
        source.enqueue(new android.support.v4.media.session.CallbackHolder(future, 2));
        return future;
    }

    /**
     * Kind 5 settles a TaskFuture: a successful raw response completes it with the body, and any
     * other status fails it with a ResponseFailure. Every other kind passes the whole response to
     * a ResultSender.
     */
    @Override
    public void onResponse(RemoteCall call, RemoteResponse response) {
        switch (this.kind) {
            case 5:
                if (response.raw.isSuccessful()) {
                    FutureHelper.complete((TaskFuture) this.value, response.body);
                } else {
                    FutureHelper.failWithResponse((TaskFuture) this.value, new ResponseFailure(response));
                }
                return;
            default:
                ((ResultSender) this.value).send(response);
                return;
        }
    }

    /**
     * Kind 5 fails the future with the error. Other kinds wrap the error with ErrorFactory and
     * send that result instead.
     */
    @Override
    public void onFailure(RemoteCall call, Throwable error) {
        switch (this.kind) {
            case 5:
                FutureHelper.fail((CompletableFuture) this.value, error);
                return;
            default:
                ErrorResult result = ErrorFactory.wrap(error);
                ((ResultSender) this.value).send(result);
                return;
        }
    }

    /**
     * Logs the error, then posts a task carrying it to the sink's handler. With no handler, the
     * error is only logged.
     */
    public void onAudioSinkError(Exception error) {
        Logger.logError("MediaCodecAudioRenderer", "Audio sink error", error);
        AudioSinkHolder holder = ((AudioRendererHost) this.value).sinkHolder;
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(new AudioSinkTask(holder, error, 1));
        }

    }

    @Override
    public Type getType() {
        return (Type) this.value;
    }

    @Override
    public Object resolve(Input completer) {
        return ((FutureBinder) this.value).bind(completer);
    }

    /**
     * Kind 1 retries or rewrites failed app set ID lookups, as the inner comments describe. A
     * successful or canceled result passes through unchanged, and so does a failure that is not a
     * StatusException. Any other kind returns a completed result holding a copy of the value
     * collection.
     */
    @Override
    public Object translateAppSetIdError(AsyncResult result) {
        switch (this.kind) {
            case 1: {
                AppSetClient client = (AppSetClient) this.value;
                if (!result.succeeded() && !result.canceled) {
                    Exception error = result.exception();
                    if (error instanceof StatusException) {
                        int code = ((StatusException) error).status.code;
                        // Codes 43001, 43002, 43003 and API_NOT_CONNECTED are fetched again through
                        // the delegate. Codes 43000 and TIMEOUT become a readable error. Any other
                        // code returns the original result.
                        if (code != 43001 && code != 43002 && code != 43003 && code != CommonStatusCodes.API_NOT_CONNECTED) {
                            Exception translated;
                            if (code == 43000) {
                                translated = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                            } else {
                                if (code != CommonStatusCodes.TIMEOUT) {
                                    return result;
                                }
                                translated = new Exception("The operation to get app set ID timed out. Please try again later.");
                            }
                            // The new failed result replaces the original, so the caller sees the
                            // readable message instead of the status code.
                            result = TaskResults.forError(translated);
                        } else {
                            // These codes are retried through the delegate client.
                            result = ((AppSetClient) client.delegate).fetchId();
                        }
                    }
                }
                return result;
            }
            default: {
                // Copies into a new list, so later changes to the held collection do not alter the
                // returned result.
                ArrayList list = new ArrayList();
                list.addAll(((Collection) this.value));
                return TaskResults.forValue(list);
            }
        }
    }

    /**
     * Locks the set only while the view is created. The returned view still reads the live set, so
     * later changes show through it.
     */
    public Set unmodifiableView() {
        synchronized (((HashSet) this.value)) {
            return Collections.unmodifiableSet(((HashSet) this.value));
        }
    }

    @Override
    public String toString() {
        // Only kind 16 prints the wrapped content info; other kinds fall back to Object.toString.
        if (this.kind != 16) {
            return super.toString();
        }

        StringBuilder builder = new StringBuilder("ContentInfoCompat{");
        builder.append(this.value);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Null, empty or multi-character text becomes UNINITIALIZED, and a single character is parsed
     * by FieldParser. For example, "a" yields FieldParser.parse('a') and "ab" yields
     * UNINITIALIZED. The result is wrapped as kind 8.
     */
    public static TaggedHolder fromString(String text) {
        return new TaggedHolder(TextUtils.isEmpty(text) || text.length() > 1 ? FieldStatus.UNINITIALIZED : FieldParser.parse(text.charAt(0)), 8);
    }
}
