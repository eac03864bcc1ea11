package com.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.UserInfoBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParser2Test {
	private static final String JSON = "{\"ret\":1000,\"currentPage\":2,\"msg\":\"ok\","
			+ "\"userInfo\":{\"userId\":\"7\",\"userName\":\"anna\","
			+ "\"prerogatives\":[{\"name\":\"p1\"},{\"name\":\"p2\"}]},"
			+ "\"myCons\":[{\"id\":3,\"acceptName\":\"A\"},{\"id\":4,\"acceptName\":\"B\"}]}";

	@Test
	public void beanAtKeyIsFilledWithItsNestedList() {
		UserInfoBean user = JsonParser2.parseObject(JSON, "userInfo", UserInfoBean.class);
		assertEquals("anna", user.getUserName());
		assertEquals(2, user.prerogatives.size());
		assertEquals("p2", user.prerogatives.get(1).name);
	}

	@Test
	public void wholeTextFillsBeanWithNestedBeans() {
		AddressListBean list = JsonParser2.parseObject(JSON, AddressListBean.class);
		assertEquals(4, list.myCons.get(1).getId());
	}

	@Test
	public void listAtKeyGivesOneBeanPerElement() {
		List<AddressListBean.AddressBean> list = JsonParser2.parseList(JSON, "myCons", AddressListBean.AddressBean.class);
		assertEquals("B", list.get(1).getAcceptName());
	}

	@Test
	public void valuesKeepTheirJsonTypeSoCallersMayCastNumbers() {
		assertEquals(Integer.valueOf(2), (Integer) JsonParser2.getValue(JSON, "currentPage"));
		assertEquals("ok", JsonParser2.getValue(JSON, "msg"));
	}

	@Test
	public void textThatIsNotJsonGivesNull() {
		assertNull(JsonParser2.parseObject("null reply", UserInfoBean.class));
		assertNull(JsonParser2.getValue("null", "ret"));
	}
}
