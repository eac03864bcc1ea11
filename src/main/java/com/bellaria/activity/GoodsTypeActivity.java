/*
 * Lets the shopper pick one value for each spec of a goods item, in order, and returns the article
 * id that matches the full combination. The article map's keys are comma-joined spec value ids,
 * and SpecTreeNode turns them into a prefix tree, so each chosen prefix limits which values of the
 * next spec can be picked. onCreate builds the tree and finds the node for the incoming selectIds.
 * Each tap goes through viewOnClick, which rewrites selectIds and selectValue, finds the new node
 * and restyles every value view through setBackground. Submit looks the finished selectIds up in
 * the article map.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.DensityUtil;
import com.bellaria.view.CommonDialog;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品规格页面
 * 
 * 
 */
public class GoodsTypeActivity extends BaseActivity {
	private GoodsDetailsBean goodsDetailsBean;
	private String imageUrl;
	private String selectValue;
	/**
	 * Comma-joined value ids chosen so far, one per spec starting from the first, e.g. "12,34". It
	 * must equal a tree path for getSelectTreeNode to find a node, and an article map key for
	 * submit to succeed.
	 */
	private String selectIds;
	private ImageView mImage;
	private TextView mTitle;
	private TextView mValue;
	private ImageView mClose;
	private TextView mSubmit;
	private LinearLayout mSelectLayout;
	/**
	 * Values per row in each spec's grid; the row layout has exactly three slots, so this must
	 * stay 3.
	 */
	private final int COUNT = 3;
	private List<SpecTreeNode> rootTreeList;
	/**
	 * Node whose path equals selectIds. Its level is the index of the last spec chosen, and it
	 * decides which values setBackground enables.
	 */
	private SpecTreeNode selectNode;
	/**
	 * Filled by setBackground in spec order with the chosen value ids and names, so index i holds
	 * spec i's choice; viewOnClick keeps the first specNum entries.
	 */
	private ArrayList<String> selectListIds = new ArrayList<String>();
	private ArrayList<String> selectListValues = new ArrayList<String>();
	/**
	 * Maps a value id to its picture URL for values that have one; used to swap the header image
	 * when such a value is tapped.
	 */
	private HashMap<Integer, String> imgMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All extras are read, and the tree and selectNode are set, before the base setup runs,
		// because setBackground reads selectNode as soon as the value views are built.
		goodsDetailsBean = (GoodsDetailsBean) getIntent().getSerializableExtra("goodsDetails");
		imageUrl = getIntent().getStringExtra("imageUrl");
		selectValue = getIntent().getStringExtra("selectValue");
		rootTreeList = SpecTreeNode.buildTree(goodsDetailsBean.getArticleMap().keySet());
		selectIds = getIntent().getStringExtra("selectIds");
		getSelectTreeNode(rootTreeList);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void findViewById() {
		setContentView(R.layout.activity_goods_type);
		mImage = findViewById(R.id.activity_goods_type_image);
		mTitle = findViewById(R.id.activity_goods_type_title);
		mValue = findViewById(R.id.activity_goods_type_select_value);
		mClose = findViewById(R.id.activity_goods_type_close);
		mSelectLayout = findViewById(R.id.activity_goods_type_select_layout);
		mSubmit = findViewById(R.id.activity_goods_type_select_submit);

		ImageLoader.display(getContext(), imageUrl, mImage, R.drawable.pic_loading_120);
		mTitle.setText(goodsDetailsBean.getArticleTitle());
		mValue.setText(selectValue);
		mClose.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		initSelectView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_goods_type_close:
			finish();
			break;
		case R.id.activity_goods_type_select_submit:
			int articleId = -1;
			// Only a full combination equals a key, e.g. "12,34,56" for three specs; a partial
			// "12,34" finds nothing and leaves articleId at -1.
			for (Map.Entry<String, Integer> entry : goodsDetailsBean.getArticleMap().entrySet()) {
				if (selectIds.equals(entry.getKey())) {
					articleId = entry.getValue().intValue();
					break;

				}
			}
			if (articleId != -1) {
				Intent intent = new Intent();
				intent.putExtra("", articleId);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				CommonDialog.Builder builder = new CommonDialog.Builder(this);
				builder.setMessage("");
				builder.setLeftButton("", new GoodsTypeDismissListener(this));
				builder.setCancelable(false);
				builder.create().show();
			}
			break;
		}
	}

	/**
	 * 初始化规格选择
	 */
	private void initSelectView() {
		for (int i = 0; i < goodsDetailsBean.getSpecs().size(); i++) {
			GoodsDetailsBean.SpecBean bean = goodsDetailsBean.getSpecs().get(i);
			View item = View.inflate(getContext(), R.layout.goods_type_spec_item, null);
			TextView mSpecName = item.findViewById(R.id.goods_type_spec_item_name);
			LinearLayout mSpecLayout = item.findViewById(R.id.goods_type_spec_item_layout);
			mSpecName.setText(bean.getSpecName());
			// Rows are the value count divided by 3, rounded up: 7 values give 7 / 3 + 1 = 3 rows,
			// 6 give 2, and 0 give none.
			int count = bean.getSpecValue().size();
			int line;
			if (count % COUNT == 0) {
				line = count / COUNT;
			} else {
				line = count / COUNT + 1;
			}
			// The same four arrays serve every row of this spec, since initSpecValueView
			// overwrites all three slots before they are read.
			TextView[] textViews = new TextView[COUNT];
			ImageView[] images = new ImageView[COUNT];
			ImageView[] selects = new ImageView[COUNT];
			ImageView[] not_selects = new ImageView[COUNT];
			for (int k = 0; k < line; k++) {
				View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_type_spec_item_value_item, null);
				initSpecValueView(i, bean, view, textViews, images, selects, not_selects, k);
				mSpecLayout.addView(view);
			}
			mSelectLayout.addView(item);
		}
	}

	/**
	 * 初始化具体一行的3个值
	 * 
	 * @param i
	 *            行号（第几个规格）
	 * @param bean
	 *            数据
	 * @param view
	 *            布局
	 * @param textViews
	 *            文本
	 * @param images
	 *            图片
	 * @param selects
	 *            被选择
	 * @param not_selects
	 *            不能选择
	 * @param k
	 *            该规格中值的行号
	 */
	private void initSpecValueView(int i, GoodsDetailsBean.SpecBean bean, View view, TextView[] textViews, ImageView[] images,
			ImageView[] selects, ImageView[] not_selects, int k) {
		// Each row view must contain all twelve ids; slots one, two and three map to array indices
		// 0 to 2.
		textViews[0] = view.findViewById(R.id.goods_type_spec_item_value_item_one);
		textViews[1] = view.findViewById(R.id.goods_type_spec_item_value_item_two);
		textViews[2] = view.findViewById(R.id.goods_type_spec_item_value_item_three);
		images[0] = view.findViewById(R.id.goods_type_spec_item_value_item_one_image);
		images[1] = view.findViewById(R.id.goods_type_spec_item_value_item_two_image);
		images[2] = view.findViewById(R.id.goods_type_spec_item_value_item_three_image);
		selects[0] = view.findViewById(R.id.goods_type_spec_item_value_item_one_image_select);
		selects[1] = view.findViewById(R.id.goods_type_spec_item_value_item_two_image_select);
		selects[2] = view.findViewById(R.id.goods_type_spec_item_value_item_three_image_select);
		not_selects[0] = view.findViewById(R.id.goods_type_spec_item_value_item_one_image_not_select);
		not_selects[1] = view.findViewById(R.id.goods_type_spec_item_value_item_two_image_not_select);
		not_selects[2] = view.findViewById(R.id.goods_type_spec_item_value_item_three_image_not_select);
		setSpecValueView(bean, textViews, images, selects, not_selects, k, i);
	}

	/**
	 * 选中规格后刷新view
	 */
	private void refreshSelectView() {
		// Cleared first because setBackground appends each chosen value again as the views are
		// restyled.
		selectListIds.clear();
		selectListValues.clear();
		for (int i = 0; i < goodsDetailsBean.getSpecs().size(); i++) {
			GoodsDetailsBean.SpecBean bean = goodsDetailsBean.getSpecs().get(i);
			// Child i of mSelectLayout is taken as spec i, the order in which initSelectView added
			// them; rows are reused, not inflated again.
			LinearLayout mSpecLayout = (LinearLayout) mSelectLayout.getChildAt(i).findViewById(R.id.goods_type_spec_item_layout);
			int count = bean.getSpecValue().size();
			int line;
			if (count % COUNT == 0) {
				line = count / COUNT;
			} else {
				line = count / COUNT + 1;
			}
			TextView[] textViews = new TextView[COUNT];
			ImageView[] images = new ImageView[COUNT];
			ImageView[] selects = new ImageView[COUNT];
			ImageView[] not_selects = new ImageView[COUNT];
			for (int k = 0; k < line; k++) {
				LinearLayout child = (LinearLayout) mSpecLayout.getChildAt(k);
				initSpecValueView(i, bean, child, textViews, images, selects, not_selects, k);
			}
		}
	}

	/**
	 * 初始化真实数据
	 * 
	 * @param bean
	 * @param textViews
	 * @param images
	 */
	private void setSpecValueView(GoodsDetailsBean.SpecBean bean, TextView[] textViews, ImageView[] images, final ImageView[] selects,
			ImageView[] not_selects, int k, final int specNum) {
		int count = bean.getSpecValue().size();
		for (int i = 0; i < textViews.length; i++) {
			// The value's index in the spec is k * 3 + i. With 7 values, row 2 shows index 6 in
			// slot 0 and hides slots 1 and 2; their text cell stays INVISIBLE so the row keeps its
			// spacing, while the image cell is GONE.
			if (k * COUNT + i >= count) {
				((ViewGroup) textViews[i].getParent()).setVisibility(View.INVISIBLE);
				((ViewGroup) images[i].getParent()).setVisibility(View.GONE);
				continue;
			}
			GoodsDetailsBean.SpecBean.SpecValue valueBean = bean.getSpecValue().get(k * COUNT + i);
			final TextView mValueName = textViews[i];
			ImageView mValueImage = images[i];
			ImageView mSelect = selects[i];
			ImageView mNotSelect = not_selects[i];
			mValueName.setText(valueBean.getSpecValueName());
			// This id tag is what isChildNode compares with tree node values and what viewOnClick
			// appends to selectIds.
			mValueName.setTag(valueBean.getSpecValueId());

			// A value with a picture shows the image cell instead of its name; the name view still
			// carries the tag and the click state.
			if (valueBean.getPic() != null && !isEmpty(valueBean.getPic())) {
				imgMap.put(valueBean.getSpecValueId(), valueBean.getPic());
				mValueName.setVisibility(View.GONE);
				((View) mValueImage.getParent()).setVisibility(View.VISIBLE);
				ImageLoader.display(getContext(), valueBean.getPic(), mValueImage, R.drawable.pic_loading_120);
			} else {
				mValueName.setVisibility(View.VISIBLE);
				((View) mValueImage.getParent()).setVisibility(View.GONE);
			}
			// Both listeners receive the name view, so a tap on either one reaches the same id tag
			// and spec index.
			mValueImage.setOnClickListener(new SpecImageClickListener(this,mValueName, specNum));
			mValueName.setOnClickListener(new SpecValueClickListener(this,mValueName, specNum));
			setBackground(specNum, valueBean, mValueName, mValueImage, mSelect, mNotSelect);
		}
	}

	/**
	 * 设置背景（选中、默认、不能选择）
	 * 
	 * @param specNum
	 *            第几个规格
	 * @param valueBean
	 *            规格值对象
	 * @param mValueName
	 *            名称
	 * @param mValueImage
	 *            规格图片
	 * @param mSelect
	 *            选中后的图片
	 * @param mNotSelect
	 *            不可选取时的图片
	 */
	private void setBackground(int specNum, GoodsDetailsBean.SpecBean.SpecValue valueBean, TextView mValueName, ImageView mValueImage,
			ImageView mSelect, ImageView mNotSelect) {

		// Views are reused on refresh, so the selected and disabled markers are reset before the
		// new state is applied.
		mValueImage.setBackgroundResource(0);
		mSelect.setVisibility(View.GONE);
		mNotSelect.setVisibility(View.GONE);
		// 根据选择的商品规格联选
		int temp = specNum - selectNode.getLevel();
		if (temp > 1) { // 相差多级，且选择不能是下一级节点 以补充完整个规格
			mValueName.setBackgroundResource(R.drawable.search_bar_background);
			mValueName.setTextColor(ContextCompat.getColor(getContext(), R.color.color808080));
			mValueName.setClickable(false);
			mValueImage.setClickable(false);
			mNotSelect.setVisibility(View.VISIBLE);

		} else if (("," + selectIds + ",").contains("," + valueBean.getSpecValueId() + ",")) { // 显示默认
			// Wrapping both sides in commas matches whole ids only: ",12,34," contains ",34," but
			// not ",3,". Chosen values are recorded here in spec order.
			selectListIds.add(valueBean.getSpecValueId() + "");
			selectListValues.add(valueBean.getSpecValueName());
			mValueName.setBackgroundResource(R.drawable.fragment_member_renown_background);
			mValueName.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.white));
			mValueImage.setBackgroundResource(R.drawable.goods_type_red_select_bg);
			int width = DensityUtil.dip2px(getContext(), 1);
			mValueImage.setPadding(width, width, width, width);
			mSelect.setVisibility(View.VISIBLE);
		} else {
			// Any other value stays enabled only if it is a branch of the tree next to the chosen
			// path.
			SpecTreeNode node = selectNode;
			// At the deepest chosen spec, siblings under the parent node stay enabled so the
			// choice can be switched; at spec 0 there is no parent, so every root value is
			// enabled.
			if (specNum == node.getLevel()) {
				// 显示上一规格节点
				if (node.getParent2() != null) {
					if (isChildNode(mValueName, node.getParent2())) {
						mValueName.setBackgroundResource(R.drawable.fragment_goods_detail_comment_more_background);
					} else {
						mValueName.setBackgroundResource(R.drawable.search_bar_background);
						mValueName.setClickable(false);
						mValueImage.setClickable(false);
						mNotSelect.setVisibility(View.VISIBLE);
					}
				} else {
					mValueName.setBackgroundResource(R.drawable.fragment_goods_detail_comment_more_background);
				}
			} else if (specNum == node.getLevel() + 1) {
				// 显示当前选中规格的子节点
				if (isChildNode(mValueName, node)) {
					// For the spec right after the chosen one, only children of selectNode stay
					// enabled, since only they extend the current path.
					mValueName.setBackgroundResource(R.drawable.fragment_goods_detail_comment_more_background);
				} else {
					mValueName.setBackgroundResource(R.drawable.search_bar_background);
					mValueName.setClickable(false);
					mValueImage.setClickable(false);
					mNotSelect.setVisibility(View.VISIBLE);
				}
			} else {
				// 向上查找到该规格所在层级的节点
				while (node.getLevel() != specNum) {
					// For an earlier spec, climb from selectNode to the ancestor at that spec's
					// level. The loop ends because this branch only sees a specNum below
					// selectNode's level, which is at least root level 0.
					node = node.getParent2();
				}
				// That ancestor's parent's children are the values this spec can take under the
				// choices made before it.
				if (node.getParent2() != null) {
					if (isChildNode(mValueName, node.getParent2())) {
						mValueName.setBackgroundResource(R.drawable.fragment_goods_detail_comment_more_background);
					} else {
						mValueName.setBackgroundResource(R.drawable.search_bar_background);
						mValueName.setClickable(false);
						mValueImage.setClickable(false);
						mNotSelect.setVisibility(View.VISIBLE);
					}
				} else {
					mValueName.setBackgroundResource(R.drawable.fragment_goods_detail_comment_more_background);
				}
			}
			// Every value that is not chosen gets grey text, whether it is enabled or not.
			mValueName.setTextColor(ContextCompat.getColor(getContext(), R.color.color808080));
		}
	}

	final void viewOnClick(final TextView mValueName, final int specNum) {
		// The tag is the tapped value's id, and choices in later specs are dropped: with
		// selectListIds [12, 34, 56], a tap on 78 in spec 1 gives selectIds "12,78".
		String tag = mValueName.getTag().toString();
		String value = mValueName.getText().toString();
		selectIds = "";
		selectValue = "";
		for (int i = 0; i < selectListIds.size() && i < specNum; i++) {
			selectIds += selectListIds.get(i) + ",";
			selectValue += selectListValues.get(i) + "/";
		}
		selectIds += tag;
		selectValue += value;
		mValue.setText("" + selectValue);

		// Only the last spec completes a key, so only then is the article id looked up; it stays
		// -1 if the combination has no article.
		if (specNum == goodsDetailsBean.getSpecs().size() - 1) {
			int articleId = -1;
			for (Map.Entry<String, Integer> entry : goodsDetailsBean.getArticleMap().entrySet()) {
				if (selectIds.equals(entry.getKey())) {
					articleId = entry.getValue().intValue();
					break;

				}
			}
			App app = (App) getContext().getApplication();
			// The image host is the server URL cut just before "/app"; a URL without "/app" makes
			// indexOf return -1 and substring throw.
			String imgPre = Config.getInstance(app).getServerUrl().substring(0, Config.getInstance(app).getServerUrl().indexOf("/app"));

			String imgUrl = imgPre + "/img/gotoImg.do?id=" + articleId + "";

			ImageLoader.display(getContext(), imgUrl, mImage, R.drawable.pic_loading_120);
		} else {
			// For earlier specs the header image changes only when the tapped value has a picture
			// recorded by setSpecValueView.
			if (imgMap.get(Integer.valueOf(tag)) != null) {
				imageUrl = imgMap.get(Integer.valueOf(tag));
				ImageLoader.display(getContext(), imageUrl, mImage, R.drawable.pic_loading_120);
			}
		}
		// selectNode must be updated before the refresh, since setBackground reads its level for
		// every value.
		getSelectTreeNode(rootTreeList);
		refreshSelectView();
	}

	/**
	 * True when the view's id tag equals the value of one of node's children; callers pass nodes
	 * above the leaf level, whose children list is set.
	 */
	private boolean isChildNode(TextView mValueName, SpecTreeNode node) {
		String text = mValueName.getTag().toString();
		for (SpecTreeNode specTreeNode : node.getChildren()) {
			if (text.equals(specTreeNode.getValue()))
				return true;
		}
		return false;
	}

	/**
	 * 选中商品规格联选的获取节点树
	 */
	private void getSelectTreeNode(List<SpecTreeNode> rootList) {
		// Walks the whole tree but descends only into nodes that do not match; if no path equals
		// selectIds, selectNode keeps its previous value.
		for (SpecTreeNode specTreeNode : rootList) {
			if (selectIds.equals(specTreeNode.getPath())) {
				selectNode = specTreeNode;
			} else {
				if (specTreeNode.getChildren() != null) {

					getSelectTreeNode(specTreeNode.getChildren());
				}
			}
		}
	}

	/**
	 * Prefix tree node. value is one spec value id, level is its spec index from 0, and path is
	 * the comma-joined ids from the root, e.g. root "12" and child path "12,34".
	 */
	public static class SpecTreeNode {
		private int level;
		private String value;
		private List<SpecTreeNode> children;
		private SpecTreeNode parent;

		private String path;

		public SpecTreeNode(String value, SpecTreeNode parent, int level) {
			this.setValue(value);
			this.setParent(parent);
			this.setLevel(level);
			if (parent != null) {
				this.setPath(parent.getPath() + "," + value);
			} else if (parent == null) {
				this.setPath(value);
			}
		}

		public static List<SpecTreeNode> buildTree(Set<String> nodes) {
			// Depth is taken from the first key's part count, so all keys must have the same
			// number of parts; an empty set makes next() throw NoSuchElementException.
			List<SpecTreeNode> rootNode = new ArrayList<SpecTreeNode>();
			// 节点层级
			Integer level = nodes.iterator().next().split(",").length;
			// 一级节点
			Set<String> root = new LinkedHashSet<String>();
			// Root values are the distinct first parts, kept in first-seen order by the
			// LinkedHashSet.
			for (String nn : nodes) {
				String[] n = nn.split(",");
				root.add(n[0]);

			}
			for(String r : root){
				SpecTreeNode rn = new SpecTreeNode(r, null, 0);
				buildChildren(nodes,rn,0,level);
				rootNode.add(rn);
			}
			return rootNode;
		}

		/**
		 * 构建子节点
		 * 
		 * @param nodes
		 * @param parentNode
		 * @param i
		 * @param level
		 */
		public static void buildChildren(Set<String> nodes, SpecTreeNode parentNode, Integer i, Integer level) {
			List<SpecTreeNode> children = null;
			// i is the parent's level; at the last level (i == level - 1) children stays null,
			// which marks a leaf.
			if (i < level - 1) {
				// 存在子节点
				children = new ArrayList<SpecTreeNode>();
				Set<String> currentLevel = new LinkedHashSet<String>();
				for (String n : nodes) {
					String[] nodeArr = n.split(",");
					// The trailing comma keeps parent "1" from matching key "12,3". For example,
					// keys "1,3", "1,4" and "2,3" give node 1 the children 3 and 4, and node 2 the
					// child 3.
					if (n.startsWith(parentNode.path + ",")) {
						currentLevel.add(nodeArr[i + 1]);
					}
				}
				for (String e : currentLevel) {
					SpecTreeNode cNode = new SpecTreeNode(e, parentNode, i + 1);
					buildChildren(nodes, cNode, i + 1, level);
					children.add(cNode);
				}
			}
			parentNode.setChildren(children);
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public List<SpecTreeNode> getChildren() {
			return children;
		}

		public void setChildren(List<SpecTreeNode> children) {
			this.children = children;
		}

		public SpecTreeNode getParent2() {
			return parent;
		}

		public void setParent(SpecTreeNode parent) {
			this.parent = parent;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

	}
}
