// Part of the stand-in back end (see StandInServer): reads a request's parameters (query string,
// a form-encoded POST body, and the goods filter's "&k=v" pairs in the path) and hands it to the
// handler of its phone method number or pay server path. Picture paths get the placeholder
// picture (Pictures). Unknown methods and paths answer 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Dispatcher implements HttpHandler {
	/** Any prefix: the app's DOMAIN may carry a path, a goods filter's pairs end in "&". */
	private static final Pattern PHONE = Pattern.compile(".*[/&]app/phone/([^/]+)/execute\\.do");

	/** Phone API handlers by method number. */
	private final Map<String, MethodHandler> methods = new HashMap<String, MethodHandler>();
	/** Pay server handlers by path. */
	private final Map<String, MethodHandler> payPaths = new HashMap<String, MethodHandler>();
	private volatile State state;

	Dispatcher(State state) {
		this.state = state;
		methods.put("133", new UpgradeCheck());
		methods.put("801", new SplashAd());
		methods.put("1019", new BigAdv());
		GuaGua guagua = new GuaGua();
		methods.put("210", guagua);
		methods.put("211", guagua);
		methods.put("209", guagua);
		methods.put("212", guagua);
		methods.put("115", new GoodsShares());
		methods.put("2170", new HomeColumns());
		methods.put("2171", new ColumnGoods());
		methods.put("1035", new CommunityTabs());
		CommunityArticles communityArticles = new CommunityArticles();
		methods.put("1018", communityArticles);
		methods.put("1027", communityArticles);
		methods.put("1028", communityArticles);
		methods.put("820", new PromotionGoods());
		methods.put("1010", new SearchGoods());
		methods.put("1011", new RecommendGoods());
		methods.put("812", new SearchKeywords());
		CommunityComments communityComments = new CommunityComments();
		methods.put("1030", communityComments);
		methods.put("1032", communityComments);
		SaleOrders saleOrders = new SaleOrders();
		methods.put("950", saleOrders);
		methods.put("951", saleOrders);
		methods.put("953", saleOrders);
		methods.put("954", saleOrders);
		methods.put("956", saleOrders);
		OfficialMessages officialMessages = new OfficialMessages();
		methods.put("966", officialMessages);
		methods.put("977", officialMessages);
		methods.put("978", officialMessages);
		Hotels hotels = new Hotels();
		methods.put("168", hotels);
		methods.put("193", hotels);
		methods.put("194", hotels);
		HotelBooking hotelBooking = new HotelBooking();
		for (String method : new String[] { "167", "169", "170", "171", "172", "177", "178", "179" }) {
			methods.put(method, hotelBooking);
		}
		Flights flights = new Flights();
		for (String method : new String[] { "510", "511", "512", "514", "516", "520", "521" }) {
			methods.put(method, flights);
		}
		FlightLookups flightLookups = new FlightLookups();
		methods.put("513", flightLookups);
		methods.put("515", flightLookups);
		methods.put("518", new FlightPassengers());
		Orders orders = new Orders();
		for (String method : new String[] { "809", "306", "335", "2231", "304", "333", "104", "996", "166" }) {
			methods.put(method, orders);
		}
		Emoney emoney = new Emoney();
		methods.put("205", emoney);
		methods.put("206", emoney);
		methods.put("218", emoney);
		AfterServiceApply afterServiceApply = new AfterServiceApply();
		methods.put("706", afterServiceApply);
		methods.put("708", afterServiceApply);
		methods.put("716", afterServiceApply);
		methods.put("989", new AnotherPayList());
		AnotherPay anotherPay = new AnotherPay();
		for (String method : new String[] { "988", "990", "992" }) {
			methods.put(method, anotherPay);
		}
		PhoneRecharge phoneRecharge = new PhoneRecharge();
		methods.put("140", phoneRecharge);
		methods.put("141", phoneRecharge);
		methods.put("142", phoneRecharge);
		RechargeOrders rechargeOrders = new RechargeOrders();
		for (String method : new String[] { "143", "152", "994" }) {
			methods.put(method, rechargeOrders);
		}
		MemberCentre memberCentre = new MemberCentre();
		for (String method : new String[] { "240", "154", "155", "1016", "1037" }) {
			methods.put(method, memberCentre);
		}
		LoginPassword loginPassword = new LoginPassword();
		methods.put("182", loginPassword);
		methods.put("920", loginPassword);
		CommentProducts commentProducts = new CommentProducts();
		methods.put("130", commentProducts);
		methods.put("184", commentProducts);
		PersonalFile personalFile = new PersonalFile();
		for (String method : new String[] { "1024", "925", "1022", "1023" }) {
			methods.put(method, personalFile);
		}
		methods.put("1017", new Team());
		methods.put("1020", new TemporaryReferee());
		methods.put("186", new Performances());
		AgentShops agentShops = new AgentShops();
		for (String method : new String[] { "150", "117", "118", "151", "116", "147", "148", "149" }) {
			methods.put(method, agentShops);
		}
		methods.put("904", new WeixinBind());
		ThirdPartBinding thirdPartBinding = new ThirdPartBinding();
		methods.put("910", thirdPartBinding);
		methods.put("914", thirdPartBinding);
		Merge merge = new Merge();
		for (String method : new String[] { "979", "980", "981", "982", "983", "984" }) {
			methods.put(method, merge);
		}
		Interest interest = new Interest();
		for (String method : new String[] { "1012", "1013", "1014", "1015" }) {
			methods.put(method, interest);
		}
		CloudMall cloudMall = new CloudMall();
		for (String method : new String[] { "601", "602", "603", "604", "605", "606", "607" }) {
			methods.put(method, cloudMall);
		}
		OrderActions orderActions = new OrderActions();
		methods.put("134", orderActions);
		methods.put("940", orderActions);
		AfterServiceRecords afterServiceRecords = new AfterServiceRecords();
		methods.put("701", afterServiceRecords);
		methods.put("702", afterServiceRecords);
		methods.put("703", new AfterServiceProgress());
		AfterServiceDetail afterServiceDetail = new AfterServiceDetail();
		methods.put("710", afterServiceDetail);
		methods.put("711", afterServiceDetail);
		methods.put("707", afterServiceDetail);
		MemberCoupons memberCoupons = new MemberCoupons();
		methods.put("105", memberCoupons);
		methods.put("106", memberCoupons);
		methods.put("215", memberCoupons);
		methods.put("1040", new CouponsByState());
		methods.put("114", new MemberActive());
		DiscountCoupons discountCoupons = new DiscountCoupons();
		methods.put("219", discountCoupons);
		methods.put("221", discountCoupons);
		EmoneyTransfer emoneyTransfer = new EmoneyTransfer();
		for (String method : new String[] { "189", "190", "191" }) {
			methods.put(method, emoneyTransfer);
		}
		MaiRuiCards maiRuiCards = new MaiRuiCards();
		for (String method : new String[] { "926", "927", "929", "930" }) {
			methods.put(method, maiRuiCards);
		}
		methods.put("113", new RecommendRecords());
		Follows follows = new Follows();
		methods.put("137", follows);
		methods.put("138", follows);
		MemberWallet memberWallet = new MemberWallet();
		for (String method : new String[] { "107", "108", "109", "986", "110", "111", "183", "985" }) {
			methods.put(method, memberWallet);
		}
		Cart cart = new Cart();
		for (String method : new String[] { "805", "807", "808", "810", "214" }) {
			methods.put(method, cart);
		}
		Addresses addresses = new Addresses();
		for (String method : new String[] { "119", "120", "121", "122", "126" }) {
			methods.put(method, addresses);
		}
		methods.put("1039", new EmoneyInterfaces());
		PayServer payServer = new PayServer();
		payPaths.put("/getLinkProvider", payServer);
		payPaths.put("/pay", payServer);
		payPaths.put("/getBankBinds", payServer);
		payPaths.put("/app/upload/image.do", new Uploads());
		Accounts accounts = new Accounts();
		for (String method : new String[] { "101-103", "231", "232", "227", "921", "922", "923", "924" }) {
			methods.put(method, accounts);
		}
		payPaths.put(Accounts.PREPARED_VERIFY, accounts);
		MemberDetails memberDetails = new MemberDetails();
		methods.put("180", memberDetails);
		methods.put("181", memberDetails);
		PhoneSecurity phoneSecurity = new PhoneSecurity();
		for (String method : new String[] { "195", "196", "197", "198", "199", "200", "201", "202", "1025" }) {
			methods.put(method, phoneSecurity);
		}
		ThirdPartLogin thirdPartLogin = new ThirdPartLogin();
		for (String method : new String[] { "911", "901", "912", "902", "913", "903" }) {
			methods.put(method, thirdPartLogin);
		}
		GoodsDetails goodsDetails = new GoodsDetails();
		for (String method : new String[] { "128", "1282", "137", "811", "806" }) {
			methods.put(method, goodsDetails);
		}
		methods.put("129", new TopicGoods());
		methods.put("1060", new Categories());
		GoodsSales goodsSales = new GoodsSales();
		for (String method : new String[] { "228", "303", "330", "826", "207" }) {
			methods.put(method, goodsSales);
		}
		methods.put("125", new HomeAdv());
		methods.put("153", new HomePromotions());
		methods.put("301", new Seckills());
		MicroShop microShop = new MicroShop();
		for (String method : new String[] { "963", "964", "965", "955", "961", "962", "1038" }) {
			methods.put(method, microShop);
		}
		MicroShopMoney microShopMoney = new MicroShopMoney();
		for (String method : new String[] { "987", "967", "969", "970", "952" }) {
			methods.put(method, microShopMoney);
		}
		MicroShopActivation microShopActivation = new MicroShopActivation();
		for (String method : new String[] { "971", "972", "973", "974" }) {
			methods.put(method, microShopActivation);
		}
		GoodsLists goodsLists = new GoodsLists();
		methods.put("124", goodsLists);
		methods.put("825", goodsLists);
		methods.put("123", goodsLists);
		Invoices invoices = new Invoices();
		for (String method : new String[] { "821", "822", "823" }) {
			methods.put(method, invoices);
		}
	}

	State getState() {
		return state;
	}

	void setState(State state) {
		this.state = state;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (Pictures.isPicture(exchange.getRequestURI().getPath())) {
			Pictures.send(exchange);
			return;
		}
		Answer answer;
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			parseForm(exchange.getRequestURI().getRawPath().replaceAll("^[^&]*&?|app/phone/.*$", ""), params);
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equals(exchange.getRequestMethod()) && contentType != null
					&& contentType.startsWith("application/x-www-form-urlencoded")) {
				parseForm(readAll(exchange.getRequestBody()), params);
			}
			Matcher phone = PHONE.matcher(path);
			MethodHandler handler;
			String name;
			if (phone.matches()) {
				name = phone.group(1);
				handler = methods.get(name);
			} else {
				name = path;
				handler = payPaths.get(path);
			}
			if (handler == null) {
				answer = Answer.status(404, "no such method: " + name);
			} else {
				answer = handler.handle(new Request(name, params,
						"http://" + exchange.getRequestHeaders().getFirst("Host") + "/", state));
			}
		} catch (RuntimeException e) {
			answer = Answer.status(500, String.valueOf(e));
		}
		send(exchange, answer);
	}

	private static void send(HttpExchange exchange, Answer answer) throws IOException {
		byte[] bytes = answer.text().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(answer.status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buffer.write(chunk, 0, n);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
