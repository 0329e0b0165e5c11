/*
 * Shares content through the WeChat, Weibo and QQ SDKs and through an SMS intent. The constructor
 * registers the WeChat and Weibo clients for this instance and creates the QQ client once in a
 * static field. shareToWechat loads the thumbnail on a worker thread and sends the request from a
 * Handler, falling back to a bundled image flattened onto white. shareToWeibo authorizes through
 * SSO and sends a text message, with an optional image, using the stored token. Weibo tokens are
 * kept in preferences under uid, access_token and expires_in; saveWeiboToken writes them and
 * loadWeiboToken reads them back.
 */
package com.ralsanex.calculator.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsanex.calculator.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.ExecutionException;

public class ShareUtils {

    private Context context;

    private IWXAPI wxApi;

    private IWeiboShareAPI weiboApi;

    private SsoHandler ssoHandler;

    private Oauth2AccessToken weiboToken;

    private QQShare qqShare = null;

    /**
     * Static, so one QQ client is shared by every ShareUtils instance.
     */
    public static Tencent tencent;

    public ShareUtils(Context context) {
        this.context = context;
        initWeChat(context);
        initWeibo(context);
        initTencent(context);
    }

    /**
     * Composites a pixel over opaque white channel by channel and returns an opaque color.
     */
    private static int blendWithWhite(int sourcePixel) {
        int sourceAlpha = Color.alpha(sourcePixel);
        int sourceRed = Color.red(sourcePixel);
        int sourceGreen = Color.green(sourcePixel);
        int sourceBlue = Color.blue(sourcePixel);

        int resultRed = blendChannelWithWhite(sourceRed, sourceAlpha);
        int resultGreen = blendChannelWithWhite(sourceGreen, sourceAlpha);
        int resultBlue = blendChannelWithWhite(sourceBlue, sourceAlpha);

        return Color.rgb(resultRed, resultGreen, resultBlue);
    }

    /**
     * Each channel becomes channel times alpha over 255, plus the white share of 255 minus alpha,
     * in integer math and capped at 255. Channel 100 at alpha 128 gives 50 + 127 = 177, and alpha
     * 255 leaves the channel unchanged.
     */
    private static int blendChannelWithWhite(int sourceChannel, int alpha) {
        int expandColor = 255;
        int allShowColor = sourceChannel * alpha / 255;
        int autoColor = expandColor - alpha;
        int result = allShowColor + autoColor;
        if (result <= 255) {
            return result;
        } else {
            return 255;
        }
    }

    /**
     * Builds a new opaque ARGB_8888 bitmap of the same size, reading pixels row by row so count
     * equals y times width plus x; a null source returns null. getPixel is called once per pixel,
     * so the work grows with width times height.
     */
    public static Bitmap blendBitmapWithWhite(Bitmap sourceBitmap) {
        Bitmap destinyBitmap = null;
        if (sourceBitmap == null) {
            return null;
        } else {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int[] destinyPixels = new int[width * height];
            int count = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    destinyPixels[count] = blendWithWhite(sourceBitmap.getPixel(x, y));
                    count++;
                }
            }
            destinyBitmap = Bitmap.createBitmap(destinyPixels, width, height, Bitmap.Config.ARGB_8888);
        }
        return destinyBitmap;
    }

    // QQ分享回调
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {}

        @Override
        public void onError(UiError uiError) {}

        @Override
        public void onCancel() {}
    };

    /**
     * Does nothing when either argument is null; the keys must match those read in loadWeiboToken.
     */
    public static void saveWeiboToken(Context context, Oauth2AccessToken weiboToken) {
        if (context != null && weiboToken != null) {
            PreferenceHelper.setContext(context);
            PreferenceHelper.putString("uid", weiboToken.getUid());
            PreferenceHelper.putString("uid", weiboToken.getUid());
            PreferenceHelper.putString("access_token", weiboToken.getToken());
            PreferenceHelper.putLong("expires_in", weiboToken.getExpiresTime());
        }
    }

    /**
     * Opens an smsto: view intent with the text as sms_body, and a null number becomes an empty
     * recipient. Nothing happens when the context is null or the text is empty.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void sendSms(Context context, String number, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            String numberTo = "";
            if (number != null) {
                numberTo = number;
            }
            Uri uri = Uri.parse("smsto:" + numberTo);
            Intent toMessage = new Intent(Intent.ACTION_VIEW, uri);
            toMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            toMessage.putExtra("sms_body", text);
            context.startActivity(toMessage);
        }
    }

    /**
     * Returns null only for a null context. Otherwise it returns a token built from stored values,
     * with empty strings and a 0 expiry when nothing was saved.
     */
    public static Oauth2AccessToken loadWeiboToken(Context context) {
        Oauth2AccessToken weiboToken = null;
        if (context != null) {
            weiboToken = new Oauth2AccessToken();
            PreferenceHelper.setContext(context);
            weiboToken.setUid(PreferenceHelper.getString("uid", ""));
            weiboToken.setToken(PreferenceHelper.getString("access_token", ""));
            weiboToken.setExpiresTime(PreferenceHelper.getLong("expires_in", 0L));
        }
        return weiboToken;
    }

    /**
     * Returns after a toast when the Weibo app is missing. Otherwise it builds a message with the
     * text and, when present, the image, and starts SSO authorization with WeiboAuthCallback. It
     * then sends the message with the stored access token, or an empty one when none is stored.
     */
    public void shareToWeibo(final Activity activity, ShareMessage message) {
        boolean weiboInstall = weiboApi.isWeiboAppInstalled();
        if (!weiboInstall) {
            Toast.makeText(context, "未安装新浪微博客户端，请先安装", Toast.LENGTH_SHORT).show();
            return;
        }
        weiboApi.getWeiboAppSupportAPI();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = message.getText();
        weiboMessage.textObject = textObject;
        if (message.getImage() != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(message.getImage());
            weiboMessage.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest multiMessageRequest = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id.
        multiMessageRequest.transaction = String.valueOf(System.currentTimeMillis());
        multiMessageRequest.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        if (weiboInstall) {
            ssoHandler = new SsoHandler(activity, authInfo);
            ssoHandler.authorize(new WeiboAuthCallback());
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        Oauth2AccessToken authInfoToken = ShareUtils.loadWeiboToken(context);
        String token = "";
        if (authInfoToken != null) {
            token = authInfoToken.getToken();
        }
        // On completion the token parsed from the result bundle is stored through saveWeiboToken.
        weiboApi.sendRequest(activity, multiMessageRequest, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                ShareUtils.saveWeiboToken(context, newToken);
            }

            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns after a toast when WeChat is missing. Otherwise a worker thread fetches the
     * thumbnail, since Glide's get() blocks, and posts it to the Handler. The Handler builds a
     * webpage message from webShareContent and sends it with the scene chosen by its type.
     */
    public void shareToWechat(final Activity activity, final WebShareContent webShareContent) {
        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Bitmap defaultLeijuLogo = null;
                try {
                    defaultLeijuLogo = (Bitmap) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty message, sent when there is no thumbnail URL, leads to the bundled
                // image flattened onto white.
                if (defaultLeijuLogo == null) {
                    defaultLeijuLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.weixin_thumb);
                    defaultLeijuLogo = blendBitmapWithWhite(defaultLeijuLogo);
                }
                WXWebpageObject mWXWebpageObject = new WXWebpageObject(webShareContent.getUrl());
                WXMediaMessage mWXMediaMessage = new WXMediaMessage(mWXWebpageObject);
                mWXMediaMessage.title = webShareContent.getTitle();
                mWXMediaMessage.description = webShareContent.getDescription();
                mWXMediaMessage.setThumbImage(defaultLeijuLogo);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = mWXMediaMessage;
                req.transaction = String.valueOf(System.currentTimeMillis());
                if (WXType.TO_FRIEND_CIRCLE == webShareContent.getType()) {
                    int wxSdkVersion = wxApi.getWXAppSupportAPI();
                    // Sharing to the friend circle is refused with a toast, and nothing is sent,
                    // when the installed WeChat reports an API level below this threshold.
                    if (wxSdkVersion < 0x21020001) {
                        Toast.makeText(context, "您安装的微信版本不支持分享到朋友圈，请升级您的微信", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else if (WXType.TO_FRIENDS == webShareContent.getType()) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                boolean res = wxApi.sendReq(req);
                if (!res) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }

        };
        if (wxApi == null) {
            ShareUtils.this.initWeChat(activity);
        }
        boolean installed = wxApi.isWXAppInstalled();
        if (!installed) {
            Toast.makeText(context, "未安装微信，请先安装", Toast.LENGTH_SHORT).show();
            return;
        } else {
            class ThreadGetPicBitmap implements Runnable {

                @Override
                public void run() {
                    String SrcPictureUrl = webShareContent.getThumbUrl();
                    if (!TextUtils.isEmpty(SrcPictureUrl)) {
                        try {
                            // Blocks until Glide delivers a 122 by 122 center-cropped bitmap. If
                            // it is interrupted or fails, the exception is printed and no message
                            // is sent, so nothing is shared.
                            Bitmap imgBitmapFromUrl = Glide.with(context).load(SrcPictureUrl).asBitmap().centerCrop().into(122, 122).get();
                            android.os.Message msg = new android.os.Message();
                            msg.obj = imgBitmapFromUrl;
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    } else {
                        android.os.Message msg = new android.os.Message();
                        handler.sendMessage(msg);
                    }
                }
            }
            ThreadGetPicBitmap threadGetPic = new ThreadGetPicBitmap();
            new Thread(threadGetPic).start();
        }

    }

    /**
     * Parses the authorization result and stores the token only when its session is valid; the
     * parsed token also stays in weiboToken.
     */
    class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            if (weiboToken.isSessionValid()) {
                ShareUtils.saveWeiboToken(context, weiboToken);
            }
        }

        @Override
        public void onWeiboException(WeiboException arg0) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Creates the shared QQ client only when none exists yet, so later instances reuse the first
     * one.
     */
    public void initTencent(Context context) {
        if (null == ShareUtils.tencent) {
            if (!TextUtils.isEmpty("YOUR_QQ_APP_ID")) {
                ShareUtils.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            }
        }
    }

    /**
     * Creates a WeChat client for this instance and registers the app id with WeChat.
     */
    public void initWeChat(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void initWeibo(Context context) {
        weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
    }

    /**
     * Data for a WeChat webpage share. In shareToWechat, type picks friends or the friend circle,
     * and an empty thumbUrl falls back to the bundled image.
     */
    public static class WebShareContent {
        private WXType type;

        private String url;

        private String description;

        private String title;

        private String thumbUrl;

        public WebShareContent(WXType type) {
            this.type = type;

        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setType(WXType type) {
            this.type = type;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public WXType getType() {
            return type;
        }
    }

    /**
     * Text and optional image sent to Weibo; a null image sends text only.
     */
    public static class ShareMessage {
        private String text;

        private Bitmap image;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Bitmap getImage() {
            return image;
        }

    }

    /**
     * Target of a WeChat share: a chat session or the friend circle timeline.
     */
    public enum WXType {
        TO_FRIENDS, TO_FRIEND_CIRCLE
    }
}
