/*
 * Process-wide holder for the SDK: it owns the cached session data, the Retrofit services built
 * from EnvironmentConfig, and the activity most recently reported by the lifecycle callbacks. The
 * constructor registers this object with the Application, configures the environment and only then
 * creates the HTTP services. Lifecycle callbacks keep currentActivity and the error strings up to
 * date and carry the data through saved instance state as JSON. It also wipes stored data and runs
 * a deposit flow that opens a web view.
 */
package vn.evrevex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.FontManager;
import vn.evrevex.core.R;
import vn.evrevex.listener.CategoryListener;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.payment.Bank;
import vn.evrevex.service.AppPreferences;
import vn.evrevex.service.ContactService;
import vn.evrevex.service.CrashReporter;
import vn.evrevex.service.InstanceIDService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.service.retrofit.CoreApiService;
import vn.evrevex.service.retrofit.CoreRetrofitClient;
import vn.evrevex.ui.activity.WebViewActivity;

/**
 * Class Core
 * Luu tru du lieu cac danh muc, nha cung cap, ATM, user, ...
 */
public class EvreVexCore implements Application.ActivityLifecycleCallbacks {
    /**
     * @return Đối tượng EvreVexCore
     */
    public static EvreVexCore getInstance() {
        return instance;
    }

    /**
     * ID dữ liệu của EvreVex trên activity.
     */
    private static final String EVREVEX_CORE_DATA = "EVREVEX_CORE_DATA";
    /**
     * Thông tin dữ liệu cấn lưu trên bộ nhớ đệm, RAM.
     */
    EvreVexCoreData data;
    /**
     * Ứng dụng mà EvreVex Core trực thuộc.
     */
    Application application;
    /**
     * Thuc an callback tra ve ung dung su dung thu vien.
     */
    CategoryListener implementation;
    /**
     * Both messages are loaded from the resources of the most recently created activity and stay
     * null until the first onActivityCreated.
     */
    String apiErrorMessage;
    String clientBugsErrorMessage;
    /**
     * Dinh nghia activity hien tai su dung vien Sen Pay.
     */
    Activity currentActivity;
    /**
     * Built once in the constructor. Unlike the other services, its base URL is a fixed literal
     * rather than an EnvironmentConfig field, so neither configure nor DefineManager.local affects
     * it.
     */
    private CoreApiService coreEvrevexAPITest;
    private CoreApiService coreEvrevexApi;
    private CoreApiService coreEvrevexCashBack;
    private CoreApiService coreEvrevexId;
    private CoreApiService coreEvrevexIdNew;
    private static EvreVexCore instance;

    /**
     * Khoi tao EvreVex Core voi ung dung va thong tin moi truong.
     *
     * @param app   ung dung
     * @param debug  thong tin moi truong
     */
    public EvreVexCore(Application app, String debug) {
        application = app;
        application.registerActivityLifecycleCallbacks(this);
        data = new EvreVexCoreData(application);

        //-  set configuration for sdk
        Security.addProvider(new BouncyCastleProvider());
        // Must run before the CoreRetrofitClient instances below, because they read the static
        // URLs this call fills in. If the order were swapped, every base URL would still be null.
        EnvironmentConfig.configure(debug);

        //-   init static data
        Bank.checkDevelopment(debug);

        //-   init font
        FontManager.initInstance("fonts/Roboto-Regular.ttf", "fonts/Roboto-Bold.ttf", "fonts/Roboto-LightItalic.ttf");

        //-  Context
        ContactService.init(application);
        CrashReporter.init(application);
        FirebaseApp.initializeApp(application);
        InstanceIDService.initialize(application);

        //-  Retrofit Builder
        CoreRetrofitClient coreRetrofitEvrevex = new CoreRetrofitClient(application, EnvironmentConfig.dgUrl);//main service
        CoreRetrofitClient coreRetrofitCashBack = new CoreRetrofitClient(application, EnvironmentConfig.cashBackUrl, true);
        CoreRetrofitClient coreRetrofitEvrevexId = new CoreRetrofitClient(application, EnvironmentConfig.idUrl);
        CoreRetrofitClient coreRetrofitEvrevexIdNew = new CoreRetrofitClient(application, EnvironmentConfig.mobileApiUrl, "");

        //test
        coreEvrevexAPITest = new CoreRetrofitClient(application, "http://transaction.backoffice.example/").build().create(CoreApiService.class);

        //-  Api create
        coreEvrevexApi = coreRetrofitEvrevex.build().create(CoreApiService.class);
        coreEvrevexCashBack = coreRetrofitCashBack.build().create(CoreApiService.class);
        coreEvrevexId = coreRetrofitEvrevexId.build().create(CoreApiService.class);
        coreEvrevexIdNew = coreRetrofitEvrevexIdNew.build().create(CoreApiService.class);
    }

    /**
     * Khởi tạo
     *
     * @param application ứng dụng
     * @param debug        thông tin môi trường
     */
    public static void initialize(Application application, String debug) {
        // Each call builds a new instance, and its constructor registers another set of lifecycle
        // callbacks. An earlier instance stays registered with the Application.
        instance = new EvreVexCore(application, debug);
    }

    public static void initialize(EvreVexCore instance) {
        // Only swaps the singleton; callbacks are registered by the EvreVexCore constructor, not
        // here.
        EvreVexCore.instance = instance;
    }

    /**
     * A plain file is deleted and that result returned. A directory has each child processed
     * recursively and yields true only if every child succeeded, though the directory entry itself
     * is not deleted. A null file yields true.
     */
    private boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (null != file) {
            if (file.isDirectory()) {
                String[] listFile = file.list();
                for (int i = 0; i < listFile.length; i++) {
                    if (deleteFile(new File(file, listFile[i])) && deletedAll) {
                        deletedAll = true;
                    } else {
                        deletedAll = false;
                    }
                }
            } else {
                deletedAll = file.delete();
            }
        }
        return deletedAll;
    }

    /**
     * The parent of the cache directory is the app's private data directory. Every entry in it
     * except "lib" goes to deleteFile, the deletion results are ignored, and afterwards the
     * instance ID is reset.
     */
    public void clearApplicationData() {
        File cache = application.getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));
                }
            }
        }
        InstanceIDService.getInstance().reset();
    }

    /**
     * Xóa bộ nhớ đệm thahy đổi
     */
    public void clearCaches() {
        //Xoa cac gia tri member, chi giu lai cac du lieu co kha nang tai su dung.
        setData(new EvreVexCoreData(application));
        // The in-memory user leaves with the old data object above. This line also drops the
        // stored copy that setCurrentUser wrote to AppPreferences.
        AppPreferences.getInstance().clearUser();
    }

    /**
     * Dịch vụ gọi http/https
     *
     * @return http/https
     */
    public CoreApiService getCoreEvrevexApi() {
        return coreEvrevexApi;
    }

    public CoreApiService getCoreEvrevexCashBack() {
        return coreEvrevexCashBack;
    }

    public CoreApiService getCoreEvrevexId() {
        return coreEvrevexId;
    }

    public CoreApiService getCoreEvrevexIdNew() {
        return coreEvrevexIdNew;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getApiErrorMessage() {
        return apiErrorMessage;
    }

    public CoreApiService getCoreEvrevexAPITest() {
        return coreEvrevexAPITest;
    }

    public String getClientBugsErrorMessage() {
        return clientBugsErrorMessage;
    }

    public EvreVexCoreData getData() {
        return data;
    }

    /**
     * Replaces the cached data object. clearCaches and the saved-state restore in
     * onActivityCreated also swap it, so a reference obtained earlier from getData can go stale.
     */
    public void setData(EvreVexCoreData data) {
        this.data = data;
    }

    protected Class getDataClass() {
        return EvreVexCoreData.class;
    }

    public CategoryListener getImplementation() {
        return implementation;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // currentActivity follows created, started and resumed events and is not cleared on stop
        // or destroy, so it may refer to a finished activity.
        currentActivity = activity;

        apiErrorMessage = activity.getString(R.string.evrevex_failure_request_api_message);
        clientBugsErrorMessage = activity.getString(R.string.core_client_bugs_error_message);

        // Runs only when an activity is recreated with saved state. The JSON written by
        // onActivitySaveInstanceState replaces the whole data object, including user and tokens,
        // so state saved before the process was killed comes back.
        if (savedInstanceState != null) {
            String userData = savedInstanceState.getString(EVREVEX_CORE_DATA);
            if (!userData.isEmpty()) {
                data = new Gson().fromJson(userData, EvreVexCoreData.class);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Serializes every field of the current data, including user tokens and cached lists, into
        // the activity's bundle on each save.
        String userData = new Gson().toJson(data);
        outState.putString(EVREVEX_CORE_DATA, userData);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void register(CategoryListener listener) {
        implementation = listener;
    }

    /**
     * Fetches a top-up URL and opens it in WebViewActivity under the deposit title. A null
     * activity only logs and returns.
     */
    public void showDepositWallet(final Activity currentActivity) {
        if (null == currentActivity) {
            Log.e(EvreVexCore.class.getSimpleName(), "activity is null.");
            return;
        }
        final Context context = currentActivity.getApplicationContext();
        Dialog progressDialog = null;
        // With a live activity a progress dialog is shown. Otherwise a toast with the same text
        // appears, and dialog stays null, which is what dismissDelayed receives in the callback.
        if (!ActivityUtils.isActivityDestroyed(currentActivity)) {
            progressDialog = DialogUtils.showProgressDialog(currentActivity, null, currentActivity.getString(R.string.core_progressing_message), true, false);
        } else {
            Log.w("EvreVexSDK", "activity is unavailable.");
            Toast.makeText(context, context.getString(R.string.core_progressing_message), Toast.LENGTH_SHORT).show();
        }
        final Dialog dialog = progressDialog;
        EvreVexRequests.fetchTopupUrl(new IRequestListener<String>() {
            @Override
            public void onResult(boolean success, final String data, String error) {
                DialogUtils.dismissDelayed(dialog);
                if (success) {
                    String title = context.getString(R.string.evrevex_category_full_name_deposit);
                    // Rechecked because the activity may have been destroyed while the request
                    // ran. In that case the web view starts from the application context instead.
                    if (!ActivityUtils.isActivityDestroyed(currentActivity)) {
                        WebViewActivity.startFromActivity(currentActivity, title, data);
                    } else {
                        WebViewActivity.startFromContext(context, title, data);
                    }
                } else if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
