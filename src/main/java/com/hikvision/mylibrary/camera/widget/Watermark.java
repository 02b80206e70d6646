/*
 * Renders camera watermarks from a JSON template into bitmaps, with one layout per style. For
 * styles 1, 30, 40, 50, 60 and 70, a getView method inflates the layout into a FrameLayout and
 * caches it in a static field; for styles 30 to 60 it also starts a Glide load of the title logo.
 * The matching getStyle method reuses that cached view, or inflates one when the cache is empty,
 * then clears and refills its title, rows, colours and opacity from the JSON and draws it with
 * getBitmapFromView. Cached views are shared across calls until calearView drops them, so each
 * render edits the same view tree as the one before. getApl turns an opacity step into an ARGB hex
 * string, and the other helpers convert between views, bitmaps and PNG bytes.
 */
package com.hikvision.mylibrary.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hikvision.mylibrary.GPSModule;
import com.hikvision.mylibrary.ui.utillib.DateUtil;
import com.hikvision.mylibrary.ui.utillib.StringUtil;
import com.hikvision.ymlibrary.R;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

/**
 * 水印
 */
public class Watermark {
    /**
     * Cached root of the style 1 watermark. getView1 sets it, and getStyle1 and getStyleView read
     * it. It is null until getView1 runs, and again after calearView.
     */
    static View style1;
    /**
     * Cached roots of styles 30 to 70. Each is set only by its getViewNN and reused by getStyleNN
     * and getStyleViewNN until calearView clears it. Because the same view is refilled on every
     * render, each render overwrites the text of the previous one.
     */
    static View view30;
    static View view40;
    static View view50;
    static View view60;
    static View view70;

    /**
     * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality argument of 100 does
     * not change the bytes, and the bitmap itself is left as it is.
     */
    public static byte[] bitmap2ByteArr(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Renders the view at its natural size through getBitmapFromView and returns the PNG bytes.
     * Unlike its neighbours, this method needs a Watermark instance.
     */
    public final byte[] view2ByteArr(View view) {
        Bitmap bitmap = getBitmapFromView(view);
        return bitmap2ByteArr(bitmap);
    }

    /**
     * Decodes bytes from bitmap2ByteArr, or any image format BitmapFactory reads. BitmapFactory
     * returns null for data it can't decode, and a null array throws at byts.length.
     */
    public static Bitmap byteArr2Bitmap(byte[] byts) {
        return BitmapFactory.decodeByteArray(byts, 0, byts.length);
    }

    /**
     * Inflates style 1 and caches it for getStyle1. Because a root is given, inflate attaches the
     * layout to the new FrameLayout and returns that FrameLayout, so the cached view is the
     * wrapper rather than the layout's own root.
     */
    public static View getView1(Context context) {
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_1, frameLayout);
        style1 = view;
        return view;
    }

    /**
     * Fills the style 1 view and renders it. contentList must be present, since its size is read
     * without a check. Each list item becomes one row whose text is its key followed by its value.
     */
    public static Bitmap getStyle1(Context context, JSONObject jsonObject) {
        String titleWords = jsonObject.getString("titleWords");//标题
        String titleWordsColour = jsonObject.getString("titleWordsColour");//标题颜色
        String titleWordsSize = jsonObject.getString("titleWordsSize");//标题文字大小

        JSONArray jsonArray = jsonObject.getJSONArray("contentList");//水印内容集合

        View view = style1;
        // Without getView1, the view is inflated here but not stored in style1, so every such call
        // inflates a new one.
        if (view == null) {
            FrameLayout frameLayout=new FrameLayout(context);
            view = LayoutInflater.from(context).inflate(R.layout.watermark_style_1, frameLayout);
        }
        TextView v_bg = view.findViewById(R.id.v_bg);
        LinearLayout ll_addView = view.findViewById(R.id.ll_addView);
        // The cached view still holds the rows of the previous render; clearing them first stops
        // rows from piling up on every call.
        ll_addView.removeAllViews();

        v_bg.setText(titleWords);//标题内容

        // A missing or empty field keeps the layout's look. A colour must be in a form
        // Color.parseColor accepts, such as "#RRGGBB".
        if (StringUtil.notEmpty(titleWordsColour)) {
            v_bg.setTextColor(Color.parseColor(titleWordsColour));//标品颜色
        }
        if (StringUtil.notEmpty(titleWordsSize)) {
            // The size is in sp, the unit setTextSize(float) uses. A value that isn't a number
            // throws NumberFormatException.
            v_bg.setTextSize(Float.parseFloat(titleWordsSize));//字体大小
        }

        RelativeLayout rl_view = view.findViewById(R.id.rl_view);

        String pellucidity = jsonObject.getString("pellucidity");//水印透明度
        if (StringUtil.notEmpty(pellucidity)) {
            // Only the exact string "0" hides the panel. INVISIBLE keeps its space in the layout,
            // so the bitmap size does not change. Any other value must parse as an int, or
            // parseInt throws NumberFormatException.
            if ("0".equals(pellucidity)) {
                rl_view.setVisibility(View.INVISIBLE);
            } else {
                rl_view.setVisibility(View.VISIBLE);
                // Gives white with an alpha prefix from getApl: "80" yields "C4FFFFFF", which is
                // drawn as "#C4FFFFFF". A value outside the table, such as "55", comes back as
                // plain "FFFFFF", which parses as opaque white.
                String apl = getApl("FFFFFF",Integer.parseInt(pellucidity));
                rl_view.setBackgroundColor(Color.parseColor("#"+apl));//透明度
                // The row container gets the same tint as the panel, so rows and panel match.
                ll_addView.setBackgroundColor(Color.parseColor("#"+apl));//透明度
            }
        }

        String contentWordsColour = jsonObject.getString("contentWordsColour");//水印主体文字颜色
        String contentWordsSize = jsonObject.getString("contentWordsSize");//水印主体文字大小


        // Example: the item {"dataKey":"Time","dataValue":"10:00"} yields the row "Time：10:00".
        // With "dataType":"2" the full-width colon is left out, giving "Time10:00". An item with
        // no dataKey shows its value alone. Both fields are cast to String, so a non-string JSON
        // value throws ClassCastException.
        for (int i = 0; i < jsonArray.size(); i++) {
            String key = "";
            JSONObject contentItem = jsonArray.getJSONObject(i);
            if (contentItem.containsKey("dataKey")) {
                if (contentItem.containsKey("dataType")) {
                    // dataType is compared through String.valueOf, here and in the other styles,
                    // so a numeric 2 also counts as "2".
                    if("2".equals(String.valueOf(contentItem.get("dataType")))){
                        key = (String) contentItem.get("dataKey");
                    }else {
                        key = (String) contentItem.get("dataKey") +"："; //String 标题
                    }
                } else {
                    key = (String) contentItem.get("dataKey") +"："; //String 标题
                }
            }

            String value = "";
            if (contentItem.containsKey("dataValue")) {
                value = (String) contentItem.get("dataValue"); //String 标题内容
            }

            // View.inflate with a null root gives the row no layout params from a parent, which is
            // why params are set below before addView.
            View view_item = View.inflate(context, R.layout.item_add_view, null);
            TextView tv_item_key = view_item.findViewById(R.id.tv_item_key);
            // In this style, rows fall back to black when no content colour is given, which
            // replaces whatever colour the row layout sets.
            if (StringUtil.notEmpty(contentWordsColour)) {
                tv_item_key.setTextColor(Color.parseColor(contentWordsColour));//主体文字颜色
            }else {
                tv_item_key.setTextColor(Color.parseColor("#000000"));//主体文字颜色
            }
            if (StringUtil.notEmpty(contentWordsSize)) {
                tv_item_key.setTextSize(Float.parseFloat(contentWordsSize));//主体文字大小
            }
            tv_item_key.setText(key + value);//主体内容
            // Width fills the parent; height 0 with weight 1 means that, in a vertical
            // LinearLayout, every row takes an equal share of the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view_item.setLayoutParams(params);

            //添加到中间
            ll_addView.addView(view_item);
        }

        // The view is measured without limits, so the bitmap takes the size its content asks for.
        return getBitmapFromView(view);
    }


    /**
     * Returns the cached style 1 view, or null if getView1 hasn't run since the last calearView.
     * The context is ignored.
     */
    public static View getStyleView(Context context) {
        return style1;
    }

    /**
     * Always inflates a fresh style 30 view and replaces view30, so a second call drops the
     * earlier view and its rows. The logo load starts only when titleLogo is a key of the JSON.
     */
    public static View getView30(Context context,JSONObject jsonObject) {
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_30, frameLayout);
        view30 = view;

        ImageView iv_logo = view30.findViewById(R.id.iv_logo);
        if (jsonObject.containsKey("titleLogo")){
            // Glide loads asynchronously and sets the image later on the main thread, so a render
            // made right after this call shows the placeholder. Both listener methods return
            // false, which leaves Glide to update iv_logo itself; they only log.
            Glide.with(context)
                    .load(jsonObject.getString("titleLogo"))//图标
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("返回数据", "onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("返回数据", "model:" + model + " isFirstResource: " + isFirstResource);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.iv_photo_placeholder).into(iv_logo);
        }

        return view30;
    }

    /**
     * Fills the style 30 view with the current time, the device's address and the content rows,
     * then renders it. Unlike the other styles, every JSON field here may be missing, and there is
     * no title text or tint. pellucidity only shows or hides rl_view30.
     */
    public static Bitmap getStyle30(Context context, JSONObject jsonObject) {
        FrameLayout frameLayout=new FrameLayout(context);

        // An empty default means a missing contentList gives zero rows instead of failing.
        JSONArray jsonArray=new JSONArray();
        if (jsonObject.containsKey("contentList") ){
            jsonArray = jsonObject.getJSONArray("contentList");//水印内容集合
        }

        GPSModule gpsModule = new GPSModule();
        // Address lookup runs on every call. With no fix or no match the list is empty (or null),
        // and an empty Address stands in, so the address shows "-".
        List<Address> addressList = gpsModule.getLocation1();//解析地址信息
        Address address = addressList == null || addressList.isEmpty() ? new Address(Locale.getDefault()) : addressList.get(0);
        View view = view30;
        if (view == null) {
            // This fallback goes through getView30, which both fills view30 and starts the logo
            // load. Unlike styles 1 and 40 to 70, this style therefore caches its fallback view.
            view = getView30(context, jsonObject);
        }

        //时间
        TextView tv_date = view.findViewById(R.id.tv_date);
        // The time is taken at each render, not when the view was inflated.
        tv_date.setText(DateUtil.getDatetimeStr(DateUtil.DEFAULT_SIMPLE_TIME_FORMAT));

        //地址
        TextView tv_address = view.findViewById(R.id.tv_address);
        Log.e("返回数据", "addressList:" + addressList);
        // Builds "locality-subLocality". Locality "A" with subLocality "B" gives "A-B"; a missing
        // subLocality gives "A"; a missing locality with subLocality "B" gives "--B". The + ""
        // only turns the value into a String.
        String locality = StringUtil.notEmpty(address.getLocality()) ? address.getLocality()+ "" : "-";
        tv_address.setText(StringUtil.notEmpty(address.getSubLocality()) ? locality + "-" + address.getSubLocality() : locality);


        LinearLayout ll_addView = view.findViewById(R.id.ll_addView);
        // Rows from the previous render are dropped before the new ones are added.
        ll_addView.removeAllViews();


        // Defaults are "" rather than null. Unlike styles 1, 50, 60 and 70, rows here keep the
        // layout's text colour when no colour is given.
        String contentWordsColour="";
        if (jsonObject.containsKey("contentWordsColour")){
            contentWordsColour = jsonObject.getString("contentWordsColour");//水印主体文字颜色
        }
        String contentWordsSize="";
        if (jsonObject.containsKey("contentWordsSize")) {
            contentWordsSize = jsonObject.getString("contentWordsSize");//水印主体文字大小
        }

        // This reads the static view30, not view. It works because the fallback above has already
        // filled view30.
        RelativeLayout rl_view30 = view30.findViewById(R.id.rl_view30);
        if (jsonObject.containsKey("pellucidity")) {
            String pellucidity = jsonObject.getString("pellucidity");//水印透明度
            if (StringUtil.notEmpty(pellucidity)) {
                // Only "0" hides the panel. Any other non-empty value shows it, and because this
                // style applies no tint, the value is never parsed as a number.
                if ("0".equals(pellucidity)) {
                    rl_view30.setVisibility(View.INVISIBLE);
                } else {
                    rl_view30.setVisibility(View.VISIBLE);
                }
            }
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            String key = "";
            JSONObject contentItem = jsonArray.getJSONObject(i);
            if (contentItem.containsKey("dataKey")) {
                if (contentItem.containsKey("dataType")) {
                    if("2".equals(String.valueOf(contentItem.get("dataType")))){
                        key = (String) contentItem.get("dataKey");
                    }else {
                        key = (String) contentItem.get("dataKey") +"："; //String 标题
                    }
                } else {
                    key = (String) contentItem.get("dataKey") +"："; //String 标题
                }
            }
            String value = "";
            if (contentItem.containsKey("dataValue")) {
                value = (String) contentItem.get("dataValue"); //String 标题内容
            }

            View view_item = View.inflate(context, R.layout.item_add_view, null);
            TextView tv_item_key = view_item.findViewById(R.id.tv_item_key);
            if (StringUtil.notEmpty(contentWordsColour)) {
                tv_item_key.setTextColor(Color.parseColor(contentWordsColour));//主体文字颜色
            }
            if (StringUtil.notEmpty(contentWordsSize)) {
                tv_item_key.setTextSize(Float.parseFloat(contentWordsSize));//主体文字大小
            }
            tv_item_key.setText(key + value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view_item.setLayoutParams(params);
            //添加到中间
            ll_addView.addView(view_item);
        }

        Log.e("返回数据", "我去初始化了");

        return getBitmapFromView(view);
    }

    /**
     * Returns view30 as cached. Both arguments are ignored, and the result is null until getView30
     * has run.
     */
    public static View getStyleView30(Context context,JSONObject jsonObject) {
        return view30;
    }

    /**
     * Inflates style 40 into view40 and, when titleLogo is present, loads it into iv_logo40 the
     * same way as style 30. Nothing is returned; callers read the view through getStyleView40 or
     * render it with getStyle40.
     */
    public static void getView40(Context context,JSONObject jsonObject){
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_40, frameLayout);

        view40 = view;
        ImageView iv_logo40 = view40.findViewById(R.id.iv_logo40);

        if (jsonObject.containsKey("titleLogo")) {
            Glide.with(context)
                    .load(jsonObject.getString("titleLogo"))//图标
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("返回数据", "onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("返回数据", "model:" + model + " isFirstResource: " + isFirstResource);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.iv_photo_placeholder).into(iv_logo40);
        }

    }

    /**
     * Renders style 40. There is no title and no tint, only visibility from pellucidity plus the
     * content rows. contentList must be present.
     */
    public static Bitmap getStyle40(Context context, JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.getJSONArray("contentList");//水印内容集合

        View view = view40;
        // The fallback is not stored in view40, so on this path the logo is never loaded and the
        // next call inflates again.
        if (view == null) {
            FrameLayout frameLayout=new FrameLayout(context);
            view = LayoutInflater.from(context).inflate(R.layout.watermark_style_40, frameLayout);
        }

        LinearLayout ll_addView40 = view.findViewById(R.id.ll_addView40);
        ll_addView40.removeAllViews();

        RelativeLayout rl_view40 = view.findViewById(R.id.rl_view40);
        String contentWordsColour = jsonObject.getString("contentWordsColour");//水印主体文字颜色
        String contentWordsSize = jsonObject.getString("contentWordsSize");//水印主体文字大小

        String pellucidity = jsonObject.getString("pellucidity");//水印透明度
        // A non-empty pellucidity must be an integer string, or parseInt throws
        // NumberFormatException. "0" hides rl_view40, and any other value shows it.
        if (StringUtil.notEmpty(pellucidity)) {
            getApl("FFFFFF",Integer.parseInt(pellucidity));
            if ("0".equals(pellucidity)) {
                rl_view40.setVisibility(View.INVISIBLE);
            } else {
                rl_view40.setVisibility(View.VISIBLE);
            }
        }


        for (int i = 0; i < jsonArray.size(); i++) {
            String key = "";
            JSONObject contentItem = jsonArray.getJSONObject(i);
            if (contentItem.containsKey("dataKey")) {
                if (contentItem.containsKey("dataType")) {
                    if("2".equals(String.valueOf(contentItem.get("dataType")))){
                        key = (String) contentItem.get("dataKey");
                    }else {
                        key = (String) contentItem.get("dataKey") +"："; //String 标题
                    }
                } else {
                    key = (String) contentItem.get("dataKey") +"："; //String 标题
                }
            }
            String value = "";
            if (contentItem.containsKey("dataValue")) {
                value = (String) contentItem.get("dataValue"); //String 标题内容
            }

            View view_item = View.inflate(context, R.layout.item_add_view, null);
            TextView tv_item_key = view_item.findViewById(R.id.tv_item_key);
            // This style has no black fallback: without contentWordsColour, rows keep the layout's
            // colour.
            if (StringUtil.notEmpty(contentWordsColour)) {
                tv_item_key.setTextColor(Color.parseColor(contentWordsColour));//主体文字颜色
            }
            if (StringUtil.notEmpty(contentWordsSize)) {
                tv_item_key.setTextSize(Float.parseFloat(contentWordsSize));//主体文字大小
            }
            tv_item_key.setText(key + value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view_item.setLayoutParams(params);
            ll_addView40.addView(view_item);
        }

        Log.e("返回数据", "我去初始化了");

        return getBitmapFromView(view);
    }

    /**
     * Returns view40, which is null until getView40 has run. It logs but inflates nothing.
     */
    public static View getStyleView40(Context context, JSONObject jsonObject) {
        Log.e("返回数据", "我去初始化了");

        return view40;
    }


    /**
     * Inflates style 50 into view50, recolours its top bar for one template type and starts the
     * logo load without checking for titleLogo.
     */
    public static void getView50(Context context,JSONObject jsonObject){
        FrameLayout frameLayout=new FrameLayout(context);
        View view=LayoutInflater.from(context).inflate(R.layout.watermark_style_50, frameLayout);
        view50 = view;
        RelativeLayout rl_top_bg50 = view50.findViewById(R.id.rl_top_bg50);

        String templateType = jsonObject.getString("templateType");//模板类型
        // Only templateType "100" changes the top bar colour; any other value, or none, keeps the
        // layout's background. The colour is set only here, so a render through getStyle50's
        // fallback never gets it.
        if ("100".equals(templateType)) {
            rl_top_bg50.setBackgroundColor(Color.parseColor("#D7000F"));
        }

        ImageView iv_logo50 = view50.findViewById(R.id.iv_logo50);
        Glide.with(context)
                .load(jsonObject.getString("titleLogo"))//图标
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("返回数据", "onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("返回数据", "model:" + model + " isFirstResource: " + isFirstResource);
                        return false;
                    }
                })
                .placeholder(R.drawable.iv_photo_placeholder).into(iv_logo50);
    }

    /**
     * Renders style 50 with the same steps as style 1: title text, colour and size, a tint from
     * pellucidity, and rows with black as the default text colour. contentList must be present.
     */
    public static Bitmap getStyle50(Context context, JSONObject jsonObject) {
        String titleWords = jsonObject.getString("titleWords");//标题
        String titleWordsColour = jsonObject.getString("titleWordsColour");//标题颜色
        String titleWordsSize = jsonObject.getString("titleWordsSize");//标题文字大小
        JSONArray jsonArray = jsonObject.getJSONArray("contentList");//水印内容集合

        View view = view50;
        // The fallback is not stored in view50, so it gets neither the logo nor the templateType
        // colour.
        if (view == null) {
            FrameLayout frameLayout=new FrameLayout(context);
            view = LayoutInflater.from(context).inflate(R.layout.watermark_style_50, frameLayout);
        }
        LinearLayout ll_addView50 = view.findViewById(R.id.ll_addView50);
        ll_addView50.removeAllViews();


        TextView v_bg50 = view.findViewById(R.id.v_bg50);
        v_bg50.setText(titleWords);//标题
        if (StringUtil.notEmpty(titleWordsColour)) {
            v_bg50.setTextColor(Color.parseColor(titleWordsColour));//标品颜色
        }
        if (StringUtil.notEmpty(titleWordsSize)) {
            v_bg50.setTextSize(Float.parseFloat(titleWordsSize));//字体大小
        }

        RelativeLayout rl_view50 = view.findViewById(R.id.rl_view50);

        String pellucidity = jsonObject.getString("pellucidity");//水印透明度
        if (StringUtil.notEmpty(pellucidity)) {
            // Here parseInt runs before the "0" check, so every non-empty pellucidity must be an
            // integer string.
            String apl = getApl("FFFFFF",Integer.parseInt(pellucidity));
            if ("0".equals(pellucidity)) {
                rl_view50.setVisibility(View.INVISIBLE);
            } else {
                rl_view50.setVisibility(View.VISIBLE);
                rl_view50.setBackgroundColor(Color.parseColor("#"+apl));//透明度
                ll_addView50.setBackgroundColor(Color.parseColor("#"+apl));//透明度
            }
        }

        String contentWordsColour = jsonObject.getString("contentWordsColour");//水印主体文字颜色
        String contentWordsSize = jsonObject.getString("contentWordsSize");//水印主体文字大小

        for (int i = 0; i < jsonArray.size(); i++) {
            String key = "";
            JSONObject contentItem = jsonArray.getJSONObject(i);
            if (contentItem.containsKey("dataKey")) {
                if (contentItem.containsKey("dataType")) {
                    if("2".equals(String.valueOf(contentItem.get("dataType")))){
                        key = (String) contentItem.get("dataKey");
                    }else {
                        key = (String) contentItem.get("dataKey") +"："; //String 标题
                    }
                } else {
                    key = (String) contentItem.get("dataKey") +"："; //String 标题
                }
            }
            String value = "";
            if (contentItem.containsKey("dataValue")) {
                value = (String) contentItem.get("dataValue"); //String 标题内容
            }

            View view_item = View.inflate(context, R.layout.item_add_view, null);
            TextView tv_item_key = view_item.findViewById(R.id.tv_item_key);
            if (StringUtil.notEmpty(contentWordsColour)) {
                tv_item_key.setTextColor(Color.parseColor(contentWordsColour));//主体文字颜色
            }else {
                tv_item_key.setTextColor(Color.parseColor("#000000"));//主体文字颜色
            }
            if (StringUtil.notEmpty(contentWordsSize)) {
                tv_item_key.setTextSize(Float.parseFloat(contentWordsSize));//主体文字大小
            }
            tv_item_key.setText(key + value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view_item.setLayoutParams(params);
            ll_addView50.addView(view_item);
        }

        Log.e("返回数据", "我去初始化了");
        return getBitmapFromView(view);
    }

    public static View getStyleView50(Context context,JSONObject jsonObject) {
        return view50;
    }


    /**
     * Inflates style 60 into view60 and starts the logo load into iv_logo60 with the same logging
     * listener, without checking for titleLogo.
     */
    public static void getView60(Context context,JSONObject jsonObject){
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_60, frameLayout);
        view60 = view;
        ImageView iv_logo60 = view60.findViewById(R.id.iv_logo60);
        Glide.with(context)
                .load(jsonObject.getString("titleLogo"))//图标
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("返回数据", "onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("返回数据", "model:" + model + " isFirstResource: " + isFirstResource);
                        return false;
                    }
                })
                .placeholder(R.drawable.iv_photo_placeholder).into(iv_logo60);
    }

    /**
     * Renders style 60 like style 50, plus a top description line and a tinted logo bar.
     * contentList must be present.
     */
    public static Bitmap getStyle60(Context context, JSONObject jsonObject) {
        String titleWords = jsonObject.getString("titleWords");//标题
        String titleWordsColour = jsonObject.getString("titleWordsColour");//标题颜色
        String titleWordsSize = jsonObject.getString("titleWordsSize");//标题文字大小
        JSONArray jsonArray = jsonObject.getJSONArray("contentList");//水印内容集合

        View view = view60;
        if (view == null) {
            FrameLayout frameLayout=new FrameLayout(context);
            view = LayoutInflater.from(context).inflate(R.layout.watermark_style_60, frameLayout);
        }
        LinearLayout ll_addView60 = view.findViewById(R.id.ll_addView60);
        ll_addView60.removeAllViews();


        RelativeLayout rl_top_log = view.findViewById(R.id.rl_top_log);

        TextView v_bg60 = view.findViewById(R.id.v_bg60);
        TextView tv_top_des = view.findViewById(R.id.tv_top_des);

        v_bg60.setText(titleWords);//标题
        if (StringUtil.notEmpty(titleWordsColour)) {
            v_bg60.setTextColor(Color.parseColor(titleWordsColour));//标品颜色
        }
        if (StringUtil.notEmpty(titleWordsSize)) {
            v_bg60.setTextSize(Float.parseFloat(titleWordsSize));//字体大小
            // The title size also applies to the description line, so both top texts match.
            tv_top_des.setTextSize(Float.parseFloat(titleWordsSize));//字体大小
        }

        RelativeLayout rl_view60 = view.findViewById(R.id.rl_view60);

        String pellucidity = jsonObject.getString("pellucidity");//水印透明度
        if (StringUtil.notEmpty(pellucidity)) {
            String apl = getApl("FFFFFF",Integer.parseInt(pellucidity));
            if ("0".equals(pellucidity)) {
                rl_view60.setVisibility(View.INVISIBLE);
            } else {
                rl_view60.setVisibility(View.VISIBLE);
                rl_view60.setBackgroundColor(Color.parseColor("#"+apl));//透明度
                ll_addView60.setBackgroundColor(Color.parseColor("#"+apl));//透明度
                // In this style, the logo bar shares the tint with the panel and the rows.
                rl_top_log.setBackgroundColor(Color.parseColor("#"+apl));//透明度
            }
        }

        String contentWordsColour = jsonObject.getString("contentWordsColour");//水印主体文字颜色
        String contentWordsSize = jsonObject.getString("contentWordsSize");//水印主体文字大小

        // the first key of dataType "2" becomes the top description instead of a list row
        String des = "";
        for (int i = 0; i < jsonArray.size(); i++) {
            String key = "";
            JSONObject contentItem = jsonArray.getJSONObject(i);
            if (contentItem.containsKey("dataKey")) {
                if (contentItem.containsKey("dataType")) {
                    if("2".equals(String.valueOf(contentItem.get("dataType")))){
                        // Example: items with dataType "2" keyed "A" and then "B" give the
                        // description "A" and a row "B" followed by its value; the dataValue of
                        // "A" is not shown. An empty dataKey leaves des empty, so a later item can
                        // still take the slot.
                        if (StringUtil.empty(des)){
                            des = (String) contentItem.get("dataKey");
                            // Skipping the rest of the loop means no row is built for this item.
                            continue;
                        }else {
                            key = (String) contentItem.get("dataKey");
                        }
                    }else {
                        key = (String) contentItem.get("dataKey") +"："; //String 标题
                    }
                } else {
                    key = (String) contentItem.get("dataKey") +"："; //String 标题
                }
            }
            String value = "";
            if (contentItem.containsKey("dataValue")) {
                value = (String) contentItem.get("dataValue"); //String 标题内容
            }

            View view_item = View.inflate(context, R.layout.item_add_view, null);
            TextView tv_item_key = view_item.findViewById(R.id.tv_item_key);
            if (StringUtil.notEmpty(contentWordsColour)) {
                tv_item_key.setTextColor(Color.parseColor(contentWordsColour));//主体文字颜色
            }else {
                tv_item_key.setTextColor(Color.parseColor("#000000"));//主体文字颜色
            }
            if (StringUtil.notEmpty(contentWordsSize)) {
                tv_item_key.setTextSize(Float.parseFloat(contentWordsSize));//主体文字大小
            }
            tv_item_key.setText(key + value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view_item.setLayoutParams(params);
            ll_addView60.addView(view_item);
        }
        // With no such item, tv_top_des keeps what it had: the layout's text, or the description
        // from an earlier render of the cached view.
        if (StringUtil.notEmpty(des)){
            tv_top_des.setText(des);
        }

        Log.e("返回数据", "我去初始化了");
        return getBitmapFromView(view);
    }

    public static View getStyleView60(Context context,JSONObject jsonObject) {
        return view60;
    }

    /**
     * Inflates style 70 into view70. No logo is loaded; getStyle70 fills in everything else.
     */
    public static void getView70(Context context,JSONObject jsonObject){
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_70, frameLayout);
        view70 = view;
    }

    /**
     * Renders style 70 with the same steps as style 50: a title, a tint from pellucidity and rows
     * with black as the default colour. contentList must be present.
     */
    public static Bitmap getStyle70(Context context, JSONObject jsonObject) {
        String titleWords = jsonObject.getString("titleWords");//标题
        String titleWordsColour = jsonObject.getString("titleWordsColour");//标题颜色
        String titleWordsSize = jsonObject.getString("titleWordsSize");//标题文字大小
        JSONArray jsonArray = jsonObject.getJSONArray("contentList");//水印内容集合

        View view = view70;
        // When getView70 hasn't run, this falls back to a new inflation that is not cached.
        if (view == null) {
            FrameLayout frameLayout=new FrameLayout(context);
            view = LayoutInflater.from(context).inflate(R.layout.watermark_style_70, frameLayout);
        }
        LinearLayout ll_addView70 = view.findViewById(R.id.ll_addView70);
        ll_addView70.removeAllViews();


        TextView v_bg70 = view.findViewById(R.id.v_bg70);
        v_bg70.setText(titleWords);//标题
        if (StringUtil.notEmpty(titleWordsColour)) {
            v_bg70.setTextColor(Color.parseColor(titleWordsColour));//标品颜色
        }
        if (StringUtil.notEmpty(titleWordsSize)) {
            v_bg70.setTextSize(Float.parseFloat(titleWordsSize));//字体大小
        }

        RelativeLayout rl_view70 = view.findViewById(R.id.rl_view70);

        String pellucidity = jsonObject.getString("pellucidity");//水印透明度
        if (StringUtil.notEmpty(pellucidity)) {
            String apl = getApl("FFFFFF",Integer.parseInt(pellucidity));
            if ("0".equals(pellucidity)) {
                rl_view70.setVisibility(View.INVISIBLE);
            } else {
                rl_view70.setVisibility(View.VISIBLE);
                rl_view70.setBackgroundColor(Color.parseColor("#"+apl));//透明度
                ll_addView70.setBackgroundColor(Color.parseColor("#"+apl));//透明度
            }
        }
        String contentWordsColour = jsonObject.getString("contentWordsColour");//水印主体文字颜色
        String contentWordsSize = jsonObject.getString("contentWordsSize");//水印主体文字大小
        for (int i = 0; i < jsonArray.size(); i++) {
            String key = "";
            JSONObject contentItem = jsonArray.getJSONObject(i);
            if (contentItem.containsKey("dataKey")) {
                if (contentItem.containsKey("dataType")) {
                    if("2".equals(String.valueOf(contentItem.get("dataType")))){
                        key = (String) contentItem.get("dataKey");
                    }else {
                        key = (String) contentItem.get("dataKey") +"："; //String 标题
                    }
                } else {
                    key = (String) contentItem.get("dataKey") +"："; //String 标题
                }
            }
            String value = "";
            if (contentItem.containsKey("dataValue")) {
                value = (String) contentItem.get("dataValue"); //String 标题内容
            }

            View view_item = View.inflate(context, R.layout.item_add_view, null);
            TextView tv_item_key = view_item.findViewById(R.id.tv_item_key);
            if (StringUtil.notEmpty(contentWordsColour)) {
                tv_item_key.setTextColor(Color.parseColor(contentWordsColour));//主体文字颜色
            }else {
                tv_item_key.setTextColor(Color.parseColor("#000000"));//主体文字颜色
            }
            if (StringUtil.notEmpty(contentWordsSize)) {
                tv_item_key.setTextSize(Float.parseFloat(contentWordsSize));//主体文字大小
            }

            tv_item_key.setText(key + value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view_item.setLayoutParams(params);
            ll_addView70.addView(view_item);
        }


        Log.e("返回数据", "我去初始化了");
        return getBitmapFromView(view);
    }

    /**
     * Returns view70, which is null until getView70 has run. It only logs and returns.
     */
    public static View getStyleView70(Context context, JSONObject jsonObject) {
        Log.e("返回数据", "我去初始化了");
        return view70;
    }

    /**
     * Drops all six cached views, so the next getStyle call inflates fresh ones. Calling the
     * matching getView method again restores caching and the logo.
     */
    public static void calearView(){
        style1=null;
        view30=null;
        view40=null;
        view50=null;
        view60=null;
        view70=null;
    }

    /**
     * Renders the bare style 1 layout with no JSON data and no caching.
     */
    public static Bitmap getStyle80(Context context) {
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_1, frameLayout);
        return getBitmapFromView(view);
    }


    /**
     * Gives the same output as getStyle80: the unfilled style 1 layout.
     */
    public static Bitmap getStyle90(Context context) {
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_1, frameLayout);
        return getBitmapFromView(view);
    }

    public static Bitmap getStyle100(Context context) {
        FrameLayout frameLayout=new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watermark_style_1, frameLayout);
        return getBitmapFromView(view);
    }


    /**
     * Scales both axes by the same factor and returns a new bitmap; with filter set to true, the
     * result is smoothed. Example: a 200×100 bitmap with scale 0.5 gives a 100×50 result.
     */
    public static Bitmap bitmapScale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
    }


    /**
     * Renders with no background fill, since -1 fails the > -1 test below.
     */
    public static Bitmap getBitmapFromView(View view) {
        return getBitmapFromView(view, -1);
    }

    /**
     * view转为bitmap
     *
     */
    public static Bitmap getBitmapFromView(View view, int backgroundColor) {
        // Measuring with UNSPECIFIED in both directions lets the view take whatever size its
        // content asks for, and layout places it at that size. Without these two steps a detached
        // view has width and height 0, and createBitmap throws IllegalArgumentException when
        // either size is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Only non-negative values draw a fill. Colour ints with an alpha of 0x80 or more are
        // negative, so, like -1 (opaque white), they leave the background transparent.
        if (backgroundColor > -1) {
            c.drawColor(backgroundColor);
        }
        // The view draws on top of any fill.
        view.draw(c);
        return bitmap;
    }


    /**
     * 用于拿到透明度
     */
    public static String getApl(String c_value,int apl){
        // Prefixes c_value with a two-digit hex alpha chosen by apl, giving an AARRGGBB string
        // without "#". Only the eleven steps 0, 10, …, 100 match: 100 gives "FF"+c_value and 0
        // gives "80"+c_value. Any other number returns c_value unchanged, which callers then parse
        // as an opaque colour.
        String color_hex = c_value;
        switch (apl) {
            case 100:
                color_hex = "FF" + color_hex;
                break;
            case 90:
                color_hex = "D9" + color_hex;
                break;
            case 80:
                color_hex = "C4" + color_hex;
                break;
            case 70:
                color_hex = "A6" + color_hex;
                break;
            case 60:
                color_hex = "A3" + color_hex;
                break;
            case 50:
                color_hex = "A1" + color_hex;
                break;
            case 40:
                color_hex = "9C" + color_hex;
                break;
            case 30:
                color_hex = "96" + color_hex;
                break;
            case 20:
                color_hex = "8F" + color_hex;
                break;
            case 10:
                color_hex = "87" + color_hex;
                break;
            case 0:
                color_hex = "80" + color_hex;
                break;
        }
        return color_hex;
    }


    /**
     * Has the same shape as getApl but a different alpha table. 0 gives "FF"+c_value, 50 gives
     * "7F"+c_value, and 100 and 40 both give "99"+c_value. Unlisted values return c_value
     * unchanged.
     */
    public static String getApl1(String c_value,int apl){
        String color_hex=c_value;
        switch (apl){
            case 100:
                color_hex="99"+c_value;
                break;
            case 90:
                color_hex="19"+c_value;
                break;
            case 80:
                color_hex="33"+c_value;
                break;
            case 70:
                color_hex="4C"+c_value;
                break;
            case 60:
                color_hex="66"+c_value;
                break;
            case 50:
                color_hex="7F"+c_value;
                break;
            case 40:
                color_hex="99"+c_value;
                break;
            case 30:
                color_hex="B2"+c_value;
                break;
            case 20:
                color_hex="CC"+c_value;
                break;
            case 10:
                color_hex="E5"+c_value;
                break;
            case 0:
                color_hex="FF"+c_value;
                break;
        }
        return color_hex;
    }

}
