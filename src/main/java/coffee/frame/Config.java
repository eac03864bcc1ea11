/*
 * Holds the server addresses and app settings as one shared instance, which the first getInstance
 * call creates and which reads them from string resources in its constructor. getInstance()
 * reaches the application through App.getInstance(), so App.onCreate must have run first.
 * getInstance(App) uses its argument only while no instance exists yet. The getters only return
 * the values read then, which never change afterwards; version stays null if the package lookup
 * fails.
 */
package coffee.frame;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.veldebex.activity.R;

import java.io.File;

/**
 * 服务器地址配置. Every address is read once from the settings resource (res/values/config.xml);
 * the domain and the other server bases end with "/".
 */
public class Config {

	/** 是否打印日志; while logs are printed, crash logs are not uploaded. */
	public static boolean isPrintLog = false;

	/** 客服电话 */
	public static final String SERVICE_PHONE = "400-000-0000";

	/**
	 * Set once under the lock in getInstance(App), then shared for the rest of the process.
	 */
	private static Config instance;

	private final String DOMAIN;
	private final String payServer;
	private final String phoneserver;
	private final String flightticketserver;
	private final String yygWww;
	private final String serverUrl;
	private final String imgSrever;
	private final String uploadImgUrl;
	private final String flagshipUrl;
	private final String XIECHENG_URL;
	private final String kindUrl;
	private final String goldUrl;
	private final String fameUrl;
	private final String SECKILLURL;
	private final String MICROSHOP_DOMAIN;
	private final String MICROSHOP_VELDEBEX_LOGO;
	private final String qqAPPID;
	/**
	 * Not final because the lookup below can fail and leave it null.
	 */
	private String version;

	private Config(App app) {
		Resources res = app.getResources();
		DOMAIN = res.getString(R.string.config_domain);
		payServer = res.getString(R.string.config_pay_server);
		phoneserver = res.getString(R.string.config_phone_server);
		flightticketserver = res.getString(R.string.config_flight_ticket_server);
		yygWww = res.getString(R.string.config_yyg_www);
		serverUrl = res.getString(R.string.config_server_url);
		imgSrever = res.getString(R.string.config_img_server);
		uploadImgUrl = res.getString(R.string.config_upload_img_url);
		flagshipUrl = res.getString(R.string.config_flagship_url);
		XIECHENG_URL = res.getString(R.string.config_xiecheng_url);
		kindUrl = res.getString(R.string.config_kind_url);
		goldUrl = res.getString(R.string.config_gold_url);
		fameUrl = res.getString(R.string.config_fame_url);
		SECKILLURL = res.getString(R.string.config_seckill_url);
		MICROSHOP_DOMAIN = res.getString(R.string.config_microshop_domain);
		MICROSHOP_VELDEBEX_LOGO = res.getString(R.string.config_microshop_logo);
		qqAPPID = res.getString(R.string.config_qq_appid);
		try {
			// Flags 0 asks only for the basic package info, which is enough for versionName.
			version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so two threads calling first at the same time cannot build two instances; a
	 * later call with a different app still returns the first one.
	 */
	public static synchronized Config getInstance(App app) {
		if (instance == null) {
			instance = new Config(app);
		}
		return instance;
	}

	/**
	 * Passes App.getInstance(), which is null until App.onCreate has run.
	 */
	public static Config getInstance() {
		return getInstance(App.getInstance());
	}

	/**
	 * 崩溃日志目录, under the application's files directory.
	 */
	public static String getCrashDir() {
		// Only builds the path, e.g. the files directory plus "/crash"; it does not create the
		// directory and needs no Config instance.
		return new File(App.getInstance().getFilesDir(), "crash").getPath();
	}

	public String getDOMAIN() {
		return DOMAIN;
	}

	public String getPayServer() {
		return payServer;
	}

	public String getPhoneserver() {
		return phoneserver;
	}

	public String getFlightticketserver() {
		return flightticketserver;
	}

	public String getYygWww() {
		return yygWww;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getImgSrever() {
		return imgSrever;
	}

	public String getUploadImgUrl() {
		return uploadImgUrl;
	}

	public String getFlagshipUrl() {
		return flagshipUrl;
	}

	public String getXIECHENG_URL() {
		return XIECHENG_URL;
	}

	public String getKindUrl() {
		return kindUrl;
	}

	public String getGoldUrl() {
		return goldUrl;
	}

	public String getFameUrl() {
		return fameUrl;
	}

	public String getSECKILLURL() {
		return SECKILLURL;
	}

	public String getMICROSHOP_DOMAIN() {
		return MICROSHOP_DOMAIN;
	}

	public String getMICROSHOP_VELDEBEX_LOGO() {
		return MICROSHOP_VELDEBEX_LOGO;
	}

	public String getQqAPPID() {
		return qqAPPID;
	}

	/**
	 * 应用版本号: the versionName of the installed package, e.g. "1.0".
	 */
	public String getVersion() {
		return version;
	}
}
