/*
 * Shows a two-column grid of downloadable sticker packs fetched page by page from a remote list
 * endpoint. init sets up the toolbar and the grid, then puts a full-width header entry in the list
 * and requests page 0 behind a blocking progress dialog, but only if a connection was detected at
 * start. A scroll listener requests each following page when the last row becomes visible, guarded
 * by the loading flag and page_no. The response handler parses each pack into stickerDatas, the
 * list shared with the grid adapter and the span lookup; it builds the adapter on the first page
 * and refreshes it on later ones.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.models.StickerData;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.ConnectionDetector;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.Constant;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView gridSticker;
    GridLayoutManager mLayoutManager;
    ProgressDialog pd;

    DownloadStickerGridAdapter downloadStickerGridAdapter;
    /**
     * Backing list for the grid: index 0 holds the type-2 header when online, parsed packs follow
     * as type 0, and a trailing null marks a page request in flight.
     */
    ArrayList<StickerData> stickerDatas=new ArrayList<>();
    ConnectionDetector cd;
    /**
     * Checked once in init; a connection that appears later does not trigger any load.
     */
    Boolean isInternetPresent = false;

    /**
     * Index of the next page to request, sent as pno; it is incremented only after a non-empty
     * page parses, so a page that fails is asked for again.
     */
    int page_no=0;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate for scroll-triggered requests: cleared when a request starts, and set again by a
     * non-empty page or by onFinish dropping a leftover loading row.
     */
    private boolean loading = true;
    /**
     * Copy of the flag passed to getProductList, read by the handler callbacks to know whether a
     * progress dialog exists to show or dismiss.
     */
    boolean isprogress;

    FrameLayout adBar;
    private InterstitialAd interstitialAds;
    AdView adView;
    Boolean isback;
    Handler second;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        init();
    }

    public void init(){
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The toolbar's title TextView is found by matching its text against the activity title,
        // then given the asset font; the loop stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(),
                        getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle("STICKERS");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        gridSticker=(RecyclerView)findViewById(R.id.gridSticker);
        // Two spans per row; the span lookup set after the first page lets header rows fill both.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        gridSticker.setLayoutManager(mLayoutManager);
        // Without a connection at this point nothing is requested and no adapter is attached, so
        // the grid stays empty.
        if (isInternetPresent) {
            // Type 2 is the header row; it is inserted before the request so that page 0 results
            // append after it.
            StickerData stickerData = new StickerData();
            stickerData.setType(2);
            stickerDatas.add(0, stickerData);

            getProductList(true);
        }

        gridSticker.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last item comes into view. The loading flag stays false
                        // until a non-empty page succeeds or the request fails, so continued
                        // scrolling does not queue duplicate requests.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            // A page_no of -1 skips the request while leaving loading false, so no
                            // further scroll can fire one.
                            if (page_no != -1) {
                                // null entry acts as the loading row until the next page arrives
                                stickerDatas.add(null);
                                downloadStickerGridAdapter.notifyItemInserted(stickerDatas.size() - 1);
                                getProductList(false);
                            }
                        }
                    }
                }
            }
        });

        adBar = (FrameLayout) findViewById(R.id.addbar);
        adBar.setVisibility(View.GONE);
    }


    /*Product List*/

    public void getProductList(boolean isprogress){
        this.isprogress=isprogress;

        if(isprogress) {
            // Modal, non-cancelable dialog, created and shown here, so the show call in onStart
            // acts on a dialog that is already visible.
            pd = ProgressDialog.show(DownloadActivity.this, "", "Loading...", true, false);
        }


        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        Log.e("page",""+page_no);
        // page_no goes into the pno query parameter; each call gets a new handler instance.
        client.get(Constant.STICKER_API_URL + "material-list?pno="+page_no+"&app_id=YOUR_APP_ID&platform=android&version=1.4.1&language=en&private_engin_version=2",new getProductListResponseHandler());
    }

    /**
     * The library calls onStart, then onSuccess or onFailure, then onFinish, so onFinish sees the
     * list after any parsing has run.
     */
    public class getProductListResponseHandler extends AsyncHttpResponseHandler{

        @Override
        public void onStart() {
            super.onStart();
            if(isprogress) {
                pd.show();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if(isprogress) {
                pd.dismiss();
            }
            // A later page that failed, answered an error or could not be read still shows its
            // loading row: drop it and let the next scroll request the page again.
            if(stickerDatas.get(stickerDatas.size()-1) == null){
                stickerDatas.remove(stickerDatas.size() -1);
                downloadStickerGridAdapter.notifyItemRemoved(stickerDatas.size());
                loading = true;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response=new String(responseBody);
                Log.e("stickerData",""+response);
                JSONObject json_data = new JSONObject(response);

                // Only err_msg equal to "ok" counts as success; any other value shows the server's
                // msg text as a toast and leaves the loading row for onFinish to remove.
                if(json_data.getString("err_msg").equals("ok")){
                    // Page 0 has no loading row because the header sits at index 0, so this
                    // removal applies only to later pages; it runs before appending so new packs
                    // follow the last real item.
                    if(page_no != 0){
                        if(stickerDatas.get(stickerDatas.size()-1) == null){
                            stickerDatas.remove(stickerDatas.size() -1);
                            downloadStickerGridAdapter.notifyItemRemoved(stickerDatas.size());
                        }
                    }

                    // A missing key or a wrong type from here on throws a JSONException, which is
                    // caught below, so page_no is not advanced.
                    JSONArray jsonArray=json_data.getJSONObject("data").getJSONArray("list");

                    // For an empty list, page 0 does nothing: no adapter is attached and the
                    // header is never shown. On a later page the loading row is already gone and
                    // loading stays false, so onFinish finds no null to reset it and scrolling
                    // stops requesting pages.
                    if (jsonArray.length() > 0) {
                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject data=jsonArray.getJSONObject(i);
                            StickerData stickerData=new StickerData();
                            stickerData.setId(data.getString("id"));
                            stickerData.setName(data.getString("name"));
                            stickerData.setDesc(data.getString("desc"));
                            stickerData.setRecommend_image(data.getString("recommend_image"));
                            stickerData.setRecommend_banner(data.getString("recommend_banner"));
                            stickerData.setCover(data.getString("cover"));
                            stickerData.setIcon(data.getString("icon"));
                            stickerData.setPageimg(data.getString("pageimg"));

                            // The small and thumb arrays are copied element by element as strings.
                            JSONArray smalljson = data.getJSONArray("small");
                            ArrayList<String> smallArry=new ArrayList<>();
                            for(int j = 0; j < smalljson.length(); j++){
                                smallArry.add(smalljson.getString(j));
                            }
                            stickerData.setSmall(smallArry);

                            JSONArray thumbjson = data.getJSONArray("thumb");
                            ArrayList<String> thumbArry=new ArrayList<>();
                            for(int j = 0; j < thumbjson.length(); j++){
                                thumbArry.add(thumbjson.getString(j));
                            }
                            stickerData.setThumb(thumbArry);

                            stickerData.setZipurl(data.getString("zipurl"));
                            stickerData.setAmount(data.getString("amount"));
                            stickerData.setSize(data.getString("size"));
                            stickerData.setIs_free(data.getString("is_free"));
                            stickerData.setIs_new(data.getString("is_new"));
                            stickerData.setIs_hot(data.getString("is_hot"));
                            stickerData.setBaseurl(data.getString("baseurl"));
                            // Type 0 marks an ordinary pack cell, one span wide.
                            stickerData.setType(0);
                            stickerDatas.add(stickerData);
                        }

                        // The adapter is created only on the first non-empty page, over the same
                        // list, so later pages need only a notify.
                        if (page_no == 0) {

                            Log.e("stickerdata size",""+stickerDatas.size());
                            downloadStickerGridAdapter=new DownloadStickerGridAdapter(DownloadActivity.this,stickerDatas);
                            gridSticker.setAdapter(downloadStickerGridAdapter);
                            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if (stickerDatas != null) {
                                        // view types 1 and 2 take the full row
                                        if (downloadStickerGridAdapter.getItemViewType(position) == 1
                                                || downloadStickerGridAdapter.getItemViewType(position) == 2) {
                                            // Example: the header at position 0 spans both columns
                                            // and the packs after it sit two to a row.
                                            return 2;
                                        } else {
                                            return 1;
                                        }
                                    } else {
                                        return 1;
                                    }
                                }
                            });
                        }
                        else {
                            downloadStickerGridAdapter.notifyDataSetChanged();
                        }
                        loading = true;
                        // Example: after page 0 parses, page_no becomes 1 and the next scroll to
                        // the end requests pno=1.
                        page_no++;

                    }
                    else if (page_no == 0){
                    }

                }
                else {
                    Toast.makeText(getApplicationContext(),json_data.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only the dialog is handled here; the leftover loading row and the loading flag are
            // restored in onFinish, which runs afterwards.
            if(isprogress) {
                pd.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an activity launched with request code 2 returns RESULT_OK, that result is passed
        // on to this activity's caller and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onBackPressed() {

        // Back always opens HomeScreen and finishes here instead of returning to the previous
        // screen; a HomeScreen already in the task is brought back instead of stacking another.
        Intent intent = new Intent(DownloadActivity.this,HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
