/*
 * Shows the review list for one product. initData takes the product id from the launching intent,
 * sets the cart badge from the stored product count and posts a page-1 request whose response goes
 * to a CommentListCallback built on this activity. The title bar sends its back, action and
 * message taps to onClick, which closes the screen or opens the cart or message screen.
 */
package com.galrilin.flower.ui.flower;

import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.CommentAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.MsgActivity;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.CommentList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements View.OnClickListener  {

    private BGABadgeImageView cartBadge;
    private ListView listView;
    CommentAdapter adapter;
    private String productId;
    ListLoadHelper stateHelper;


    /**
     * count must parse as a whole number: "0" hides the badge, and any other value, such as "4",
     * is shown as the badge text.
     */
    private void   updateCartBadge(String count){
        if (Integer.parseInt(count)==0) {
            cartBadge.hiddenBadge();
        } else {
            cartBadge.showTextBadge(count);
        }
    }





    /**
     * Only the first page is ever requested, and productId must already have been read by
     * initData.
     */
    private void loadComments(){

        RequestParams params=new RequestParams();
        params.addBodyParameter("", productId);
        params.addBodyParameter("page", "1");
        // The callback receives this activity, so the response is handled against this screen's
        // fields.
        HttpUtil.post(ApiUrls.commentProListUrl,params,new CommentListCallback(CommentListActivity.this));

    }



    @Override
    protected void initViews() {

       //添加了title
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftImage(R.drawable.ic_back).setTitle("").setLeftListener(this).setRightIcon(R.drawable.lmsg).setRightListener(this).setActionClickListener(this);






        listView=(ListView)this.findViewById(R.id.listview);
        stateHelper=new ListLoadHelper(listView);
        stateHelper.setMessage("");


        cartBadge = (BGABadgeImageView) findViewById(R.id.carbadge);



        // comments is created by its field initializer, so it already exists here even though it
        // is declared further down; the adapter keeps this same list object.
        adapter=new CommentAdapter(this,comments);

        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        productId=getIntent().getStringExtra("");

        // The stored count defaults to "0", so when nothing is saved the badge starts hidden.
        updateCartBadge((String)SpUtils.get(this,"productCount","0"));

         loadComments();


    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }


    List<CommentList> comments=new ArrayList<>();

    @Override
    public void onClick(View v) {

        // The ids come from the title bar views, since this activity was registered as their
        // listener in initViews.
        switch (v.getId()){

            case R.id.back_button:

                finish();

                break;

            case R.id.action_button:
                openActivity(ShoppingCartActivity.class);
                break;

            case R.id.right_icon:

                openActivity(MsgActivity.class);

                break;

        }

    }
}
