package coffee.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.veldebex.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every server address comes from the settings resource and points at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void addressesComeFromTheSettingsResourceAndPointAtTheStandInServer() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Config config = Config.getInstance((App) RuntimeEnvironment.getApplication());
		String[][] pairs = {
				{ config.getDOMAIN(), res.getString(R.string.config_domain) },
				{ config.getPayServer(), res.getString(R.string.config_pay_server) },
				{ config.getPhoneserver(), res.getString(R.string.config_phone_server) },
				{ config.getFlightticketserver(), res.getString(R.string.config_flight_ticket_server) },
				{ config.getYygWww(), res.getString(R.string.config_yyg_www) },
				{ config.getServerUrl(), res.getString(R.string.config_server_url) },
				{ config.getImgSrever(), res.getString(R.string.config_img_server) },
				{ config.getUploadImgUrl(), res.getString(R.string.config_upload_img_url) },
				{ config.getFlagshipUrl(), res.getString(R.string.config_flagship_url) },
				{ config.getXIECHENG_URL(), res.getString(R.string.config_xiecheng_url) },
				{ config.getKindUrl(), res.getString(R.string.config_kind_url) },
				{ config.getGoldUrl(), res.getString(R.string.config_gold_url) },
				{ config.getFameUrl(), res.getString(R.string.config_fame_url) },
				{ config.getSECKILLURL(), res.getString(R.string.config_seckill_url) },
				{ config.getMICROSHOP_DOMAIN(), res.getString(R.string.config_microshop_domain) },
				{ config.getMICROSHOP_VELDEBEX_LOGO(), res.getString(R.string.config_microshop_logo) } };
		for (String[] pair : pairs) {
			assertEquals(pair[1], pair[0]);
			assertTrue(pair[0], pair[0].startsWith("http://127.0.0.1:18080/"));
		}
	}

	@Test
	public void domainEndsWithSlash() {
		assertTrue(Config.getInstance().getDOMAIN().endsWith("/"));
	}
}
