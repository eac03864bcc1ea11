/*
 * Holds one cart line item mapped to the t_order table and works out the unit price to display.
 * getShowPrice chooses among the flagship, sale, list and member-discount prices. It reads the
 * login state and the stored user info, and for the discount it reads goods details held on the
 * bean or parsed from cached details JSON. The chosen price is written to showPrice and returned.
 * It is recomputed on every call, and the field has no setter.
 */
package com.bellaria.bean;

import coffee.frame.App;

import com.bellaria.api.RequestCodes;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.http.ImageRequestQueue;
import com.util.common.AmountCalc;
import com.util.json.JsonParser2;
import com.util.db.annotation.AutoIncrement;
import com.util.db.annotation.Id;
import com.util.db.annotation.Table;
import com.util.db.annotation.Transient;

import java.math.BigDecimal;

@Table(name = "t_order")
public class OrderBean {

    /**
     * Key column _id. The annotation turns auto-increment off, so the key is the value passed to
     * setId.
     */
    @Id(column = "_id")
    @AutoIncrement(value = false)
    private int id;

    private String name;

    private String url;

    // 展示价格
    @Transient
    private String showPrice;

    private String price;

    /**
     * Quantity in the cart; getShowPrice compares it against saleNum to decide whether the sale
     * price still applies.
     */
    private int num;

    private String attr;

    private int point;

    private int payGold;

    public int getPayGold() {
		return payGold;
	}

	public void setPayGold(int payGold) {
		this.payGold = payGold;
	}

    private int canBuyAmount;

    /**
     * Quantity the sale price covers. When it is 0 and salePrice is set, getShowPrice shows
     * salePrice whatever num is.
     */
    private int saleNum;

    private String salePrice;

    private int isVip;

    private String flagShopPrice;

    private String spec;

    private int isGlobal;

    /**
     * A value of 1 makes getShowPrice return flagShopPrice before any other rule is checked.
     */
    private int useFlagShip;

    // 赠品1
    private String present1;

    // 赠品2
    private String present2;

    // 赠品类型
    private int presentType = 0;

    // 商品详情Cache
    @Transient
    private GoodsDetailsBean goodsDetails;

    @Transient
    private int presentId;

    /**
     * 取出要展示的商品的价格
     */
    public String getShowPrice() {
        // Order of rules: the flagship price first, then the case with no sale price, then the
        // sale-quantity check.
        if (useFlagShip == 1) {
            showPrice = flagShopPrice;
        } else if (salePrice == null) {
            // Present types 2 and 3 always show the list price, even to members who would
            // otherwise get a discount.
            if (presentType == 2 || presentType == 3) {
                showPrice = price;
            } else if (LoginManager.getInstance().isLoggedIn(App.getInstance())) {
                // Only a logged-in, valid user at level 3 or above reaches getDiscountPrice. Every
                // other path in this branch shows price.
                UserInfoBean userInfo = UserPrefs.getUserInfo(App.getInstance());
                // If the user is logged in but not valid, the list price is shown.
                if (LoginChecker.isUserValid(App.getInstance(), userInfo)) {
                    // VIP3用户 并且不是旗舰店价格
                    if (Integer.valueOf(userInfo.getUserLevelId()) >= 3
                            && useFlagShip != 1) {
                        showPrice = getDiscountPrice();
                    } else {
                        showPrice = price;
                    }
                } else {
                    showPrice = price;
                }
            } else {
                showPrice = price;
            }
        } else if ((num > saleNum) && saleNum != 0) {
            // 购物车数量大于特价商品数量
            showPrice = price;
        } else {
            // Example: with saleNum 2, num 2 shows salePrice but num 3 switches to price. With
            // saleNum 0, salePrice is kept for any num.
            showPrice = salePrice;
        }
        return showPrice;
    }

    /**
     * 取出折扣后的商品金额
     */
    private String getDiscountPrice() {
        String disCountPrice;
        // Details set on the bean take priority. Only when they are absent is the cached details
        // JSON parsed, and if that also gives null the list price is returned.
        GoodsDetailsBean goodsDetailBean = getGoodsDetails();
        if (goodsDetailBean == null) {
            String goods = ImageRequestQueue.getInstance()
                    .getCache(getId() + RequestCodes.CODE_128);
            goodsDetailBean = JsonParser2.parseObject(goods, GoodsDetailsBean.class);
        }
        if (goodsDetailBean != null) {
            // The discount applies only when the details carry no BPrice and isDiscount is 1.
            // Otherwise the list price is kept.
            if ((goodsDetailBean.getBPrice() == null)
                    && (1 == goodsDetailBean.getIsDiscount())) {
                // Example: if the product of price and discount number is 85.0, rounding half up
                // to two places and then going through doubleValue gives the string "85.0", not
                // "85.00".
                double dis = AmountCalc.multiply("" + price, ""
                        + goodsDetailBean.getDiscountNum());
                BigDecimal b = new BigDecimal(dis);
                disCountPrice = "" + b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                disCountPrice = price;
            }
        } else {
            disCountPrice = price;
        }

        return disCountPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setCanBuyAmount(int canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPresent1() {
        return present1;
    }

    public void setPresent1(String present1) {
        this.present1 = present1;
    }

    public String getPresent2() {
        return present2;
    }

    public void setPresent2(String present2) {
        this.present2 = present2;
    }

    public int getPresentType() {
        return presentType;
    }

    public void setPresentType(int presentType) {
        this.presentType = presentType;
    }

    /**
     * Goods details set here let getDiscountPrice skip parsing the cached JSON.
     */
    public GoodsDetailsBean getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(GoodsDetailsBean goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public int getPresentId() {
        return presentId;
    }

    public void setPresentId(int presentId) {
        this.presentId = presentId;
    }

    public String getFlagShopPrice() {
        return flagShopPrice;
    }

    public void setFlagShopPrice(String flagShopPrice) {
        this.flagShopPrice = flagShopPrice;
    }

    public int getIsGlobal() {
        return isGlobal;
    }

    public void setIsGlobal(int isGlobal) {
        this.isGlobal = isGlobal;
    }

    /**
     * Read by getShowPrice as its first price rule.
     */
    public int getUseFlagShip() {
        return useFlagShip;
    }

    public void setUseFlagShip(int useFlagShip) {
        this.useFlagShip = useFlagShip;
    }

}
