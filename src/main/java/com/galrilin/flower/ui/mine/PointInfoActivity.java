/*
 * Shows a points product, whose id comes in the ProId extra, along with its images and buyer
 * comments. initData requests the detail with this activity as the ResultCallback. onResult parses
 * the same reply twice: once with Gson into the product model, and once as a JSON tree to build
 * the comment list. onError only clears the loading state. The raw reply is kept so the exchange
 * button can pass it on, and the share, comments and exchange taps do nothing until product is
 * loaded.
 */
package com.galrilin.flower.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.CommentAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.ui.flower.CommentListActivity;
import com.galrilin.flower.ui.flower.ShareActivity;
import com.galrilin.flower.ui.setting.CustomerActivity;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.CommentList;
import com.galrilin.flower.viewbean.ProductDetailsModel;
import com.galrilin.flower.viewbean.ProductSKUList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.LinearLayoutForListView;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.labelview.LabelView;

public class PointInfoActivity extends BaseActivity implements View.OnClickListener,
		ResultCallback {

	private TextView nameText, descriptionText, shareText, serviceText;
	private LabelView pointsLabel;
	private ImageView productImage;
	private Button exchangeButton;
	private LinearLayout imageContainer;
	private ProductDetailsModel product;
	/**
	 * The unparsed detail reply, forwarded unchanged as the goodsList extra.
	 */
	private String productJson;
	private LoadingDialog progressDialog;
	private ListLoadHelper loading;
	private RelativeLayout contentLayout;
	private String proId, skuId;
	/**
	 * Screen width in pixels, set in initData before the request is made. bindProduct sizes all
	 * images from it.
	 */
	private int imageSize;
	/**
	 * 留言评价相关
	 */
	private LinearLayoutForListView commentListView;
	private CommentAdapter commentAdapter;

	private Button commentsButton;
	/**
	 * commentAdapter is built over this same list, so rows appended in onResult show up once the
	 * adapter is attached.
	 */
	private List<CommentList> comments = new ArrayList<CommentList>();

	/**
	 * Needs product set. The name always shows, but description, points and skuId come from the
	 * first SKU only, so with no SKUs those keep their previous values.
	 */
	private void bindProduct() {
		nameText.setText(product.getProName());
		if (product.getProductSKUList().size() > 0) {
			ProductSKUList sku = product.getProductSKUList().get(0);
			descriptionText.setText(product.getDescription());
			pointsLabel.setText("" + product.getPoints());
			skuId = sku.getSKUId();
		}

		// The main image is a square as wide as the screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				imageSize, imageSize);
		productImage.setLayoutParams(layoutParams);
		Glide.with(this).load(product.getProImgMain())
				.placeholder(R.mipmap.image_default).error(R.mipmap.image_default)
				.into(productImage);

		if (!product.getProImgUrl().isEmpty()) {
			// ProImgUrl is a comma-separated list: a.jpg,b.jpg gives two images. Each is square,
			// 20 dp narrower than the screen and cropped to fill, and each is appended to
			// imageContainer.
			String[] images = product.getProImgUrl().split(",");
			for (int i = 0; i < images.length; i++) {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
						imageSize - ScreenUtil.dpToPx(this, 20f), imageSize - ScreenUtil.dpToPx(this, 20f));
				imageView.setLayoutParams(imageLayoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Glide.with(this).load(images[i])
						.placeholder(R.mipmap.image_default)
						.error(R.mipmap.image_default).into(imageView);
				imageContainer.addView(imageView);
			}
		}

	}

	@Override
	protected void initViews() {
		progressDialog = new LoadingDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setLeftIcon(R.drawable.icon_back).setTitle("商品详情").setLeftClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.loading_container);
		loading = new ListLoadHelper(contentLayout);
		loading.showLoading("加载中...");
		nameText = (TextView) findViewById(R.id.product_name);
		descriptionText = (TextView) findViewById(R.id.description);
		shareText = (TextView) findViewById(R.id.share);
		serviceText = (TextView) findViewById(R.id.service);
		pointsLabel = (LabelView) findViewById(R.id.points);
		productImage = (ImageView) findViewById(R.id.image);

		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		exchangeButton = (Button) findViewById(R.id.exchange_button);
		/** 留言评价相关 */
		commentListView = (LinearLayoutForListView) findViewById(R.id.comment_list_view);
		commentAdapter = new CommentAdapter(this, comments);
		commentsButton = (Button) findViewById(R.id.comments_pay);

	}

	@Override
	public void onResult(String responseBody) {
		// Loading is hidden before any parsing, so it is already gone if parsing or binding
		// throws.
		loading.hideLoading();
		product = new Gson().fromJson(responseBody, ProductDetailsModel.class);
		productJson = responseBody;
		bindProduct();

		JsonParser jsonParser = new JsonParser();
		JsonObject jsonObject = (JsonObject) jsonParser.parse(responseBody);
		// "CommentList" missing, null or not an array gives no comments.
		JsonElement commentListJson = jsonObject.get("CommentList");
		JsonArray jsonArray = commentListJson != null && commentListJson.isJsonArray() ? commentListJson.getAsJsonArray() : new JsonArray();
		Logger.logWithTag("CommentList", jsonArray.size() + "");
		for (int i = 0; i < jsonArray.size(); i++) {
			CommentList commentList = new CommentList();
			JsonObject object = jsonArray.get(i).getAsJsonObject();
			commentList.setClientName((CommonUtils.jsonText(object, "ClientName")));
			commentList.setClientVipName(CommonUtils.jsonText(object, "ClientVipName"));
			commentList.setCommentContent(CommonUtils.jsonText(object, "CommentContent"));
			commentList.setCommentTime(CommonUtils.jsonText(object, "CommentTime"));
			// When CommonUtils.jsonText gives null for Rate, the rate is 0. Otherwise the Rate
			// element is read directly as an int.
			commentList.setRate(CommonUtils.jsonText(object, "Rate") == null ? 0 : object.get("Rate").getAsInt());
			commentList.setCommentId(CommonUtils.jsonText(object, "CommentId"));
			// Flattens a JSON array such as ["a.jpg","b.jpg"] into a.jpg,b.jpg by stripping
			// brackets and quotes. An empty array (or none) yields "" and no photos.
			JsonElement photoList = object.get("CommentOrderProPicList");
			String photos = photoList == null || photoList.isJsonNull() ? "" : photoList.toString()
					.replace("[", "").replace("]", "").replace("\"", "");
			ArrayList<String> photoUrls = new ArrayList<>();
			if (!TextUtils.isEmpty(photos)) {
				String[] parts = photos.split(",");
				for (int j = 0; j < parts.length; j++) {
					photoUrls.add(parts[j]);
				}
			}
			commentList.setSelectedPhotos(photoUrls);
			Logger.log(commentList.getSelectedPhotos().size() + "");
			// Comments are appended to the existing list rather than replacing it.
			comments.add(commentList);
		}

		// Attaching the adapter after the loop hands it the complete list in one go.
		commentListView.setAdapter(commentAdapter);

	}

	@Override
	protected void initData() {
		// The screen width has to be known before the reply arrives, so it is read before the
		// request is sent.
		imageSize = ScreenUtil.getScreenSize(this).x;
		proId = getIntent().getStringExtra("ProId");
		ApiRequests.requestProductDetail(this, proId, this);
	}

	@Override
	public void onError(String errorMessage) {
		// product stays null after an error, so the guarded taps do nothing.
		loading.hideLoading();
	}

	@Override
	protected void initListeners() {
		exchangeButton.setOnClickListener(this);
		commentsButton.setOnClickListener(this);
		shareText.setOnClickListener(this);
		serviceText.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_point_info;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		// Customer service opens even before the product has loaded.
		case R.id.service:
			openActivity(CustomerActivity.class);
			break;
		case R.id.comments_pay: {
			if (product == null) break;
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("", product.getProId());
			startActivity(intent);
			break;
		}
		case R.id.exchange_button: {
			if (product == null) break;
			// Sends the raw reply instead of a product id. PointMallActivity's buy button opens
			// the same screen with a proId extra instead.
			Intent intent = new Intent(this, ConfirmPointOrderActivity.class);
			intent.putExtra("goodsList", productJson);
			startActivity(intent);
		}
			break;
		case R.id.share:
			if (product == null) break;
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("shareTitle", product.getProName());
			intent.putExtra("shareText", product.getProDescShort());
			intent.putExtra("shareImage", product.getProImgMain());
			// The share link is a fixed base address with the product id appended.
			intent.putExtra("shareUrl", "http://www.shop.example:9977/home/pro/"
					+ product.getProId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
