/*
 * Lets the user set a live title, a share platform and a cover picture before it opens
 * LiveActivity. The cover comes from the camera or the gallery through a bottom dialog. It then
 * goes through the system crop screen, and the cropped file is uploaded with IndexAPI.upImage when
 * the start button is tapped. The camera and crop target files are kept in fileUri and cropUri,
 * which are saved in the instance state so onActivityResult can still find them after the activity
 * is recreated. Picking a picture is refused until the storage, camera and phone-state permissions
 * are granted, as tracked by bPermission.
 */
package com.example.administrator.biqu.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Image_url;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.SPUtils;
import com.example.administrator.biqu.utils.SxbLog;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.UIUtils;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StartLive_Activity extends BaseActivity {
    /**
     * The five share icons work as a single-choice group: the icon that is disabled is the
     * selected platform.
     */
    private ImageView weibo,weixin,pengyouquan,qq,qqzone;
    private EditText editText;
    private Button StartLive;
    private ImageView live_fengmian;

    /**
     * These request codes go to startActivityForResult and are matched in onActivityResult;
     * getPicFrom also takes them to choose the picture source.
     */
    private static final int CAPTURE_IMAGE_CAMERA = 100;    //照相
    private static final int IMAGE_STORE = 200; //相册

    /**
     * Built once in initPhotoDialog and shown when the cover image is tapped.
     */
    private Dialog mPicChangeDialog;
    private boolean bPermission=false;
    /**
     * fileUri is where the camera writes its photo; cropUri is where the crop screen writes its
     * result.
     */
    private Uri fileUri,cropUri;
    /**
     * Set only after a successful crop; while null, Start_live uploads nothing and opens the live
     * screen without a "cover" extra.
     */
    private File cover;
    private static final int CROP_CHOOSE = 10;    //裁剪

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_live);
        initView();
        // The photo and crop targets survive the activity being killed while the camera or the
        // crop screen is open.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        // A request made here is answered in onRequestPermissionsResult; getPicFrom refuses while
        // this is false.
        bPermission = checkPublishPermission();
        initPhotoDialog();
        addWXPlatform();
        setShareContent();


    }

    private void initView() {
        weibo= (ImageView) findViewById(R.id.live_weibo);
        weixin= (ImageView) findViewById(R.id.live_weixin);
        pengyouquan= (ImageView) findViewById(R.id.live_pengyouquan);
        qq= (ImageView) findViewById(R.id.live_qq);
        qqzone= (ImageView) findViewById(R.id.live_qzone);
        live_fengmian= (ImageView) findViewById(R.id.live_fengmian);
        // Shows a cover URL stored earlier under "image" in the "imge" preferences; an empty
        // string means there is none, so Glide is not called.
        if (!getSharedPreferences("imge", Context.MODE_PRIVATE).getString("image", "").isEmpty()){
            initImage();
        }
        StartLive= (Button) findViewById(R.id.Start_live);
        editText= (EditText) findViewById(R.id.live_title);
    }
    private void initImage() {
        GlideUtil.build(this).load(live_fengmian, getSharedPreferences("imge", Context.MODE_PRIVATE).getString("image", ""));
    }

    /**
     * Dispatches on the clicked view's id; a null view does nothing.
     */
    public void OnClick(View v) {
        if (v!=null){
            switch (v.getId()){
                case R.id.alive_back:
                    finish();
                    break;
                case R.id.live_fengmian:
                    mPicChangeDialog.show();
                    break;
                case R.id.live_weibo:
                    // Each share icon disables itself and enables the other four, so after any tap
                    // exactly one icon is disabled and Start_live reads it as the chosen platform.
                    weibo.setEnabled(false);
                weixin.setEnabled(true);
                pengyouquan.setEnabled(true);
                qq.setEnabled(true);
                qqzone.setEnabled(true);
                    break;
                case R.id.live_weixin:
                    weibo.setEnabled(true);
                    weixin.setEnabled(false);
                    pengyouquan.setEnabled(true);
                    qq.setEnabled(true);
                    qqzone.setEnabled(true);
                    Log.i("weixin","wexin");
                    break;
                case R.id.live_pengyouquan:
                    weibo.setEnabled(true);
                    weixin.setEnabled(true);
                    pengyouquan.setEnabled(false);
                    qq.setEnabled(true);
                    qqzone.setEnabled(true);
                    break;
                case R.id.live_qq:
                    weibo.setEnabled(true);
                    weixin.setEnabled(true);
                    pengyouquan.setEnabled(true);
                    qq.setEnabled(false);
                    qqzone.setEnabled(true);
                    break;
                case R.id.live_qzone:
                    weibo.setEnabled(true);
                    weixin.setEnabled(true);
                    pengyouquan.setEnabled(true);
                    qq.setEnabled(true);
                    qqzone.setEnabled(false);
                    break;
                // An empty title falls back to a default text; the title is passed to the live
                // screen through SPUtils under "title", the chosen share target (the disabled icon)
                // and the uploaded cover as intent extras.
                case R.id.Start_live:
                    String s = editText.getText().toString();
                    if(TextUtils.isEmpty(s)){
                        SPUtils.put(this,"title","这个直播很有趣");
                    }else{
                        SPUtils.put(this, "title", s);
                    }
                    final Intent intent=new Intent(this, LiveActivity.class);
                    // icons and plats are index-matched: if qq is the disabled icon, i is 3 and
                    // "share" is SHARE_MEDIA.QQ. If no icon is disabled, no "share" extra is
                    // added.
                    ImageView[] icons = {weibo, weixin, pengyouquan, qq, qqzone};
                    SHARE_MEDIA[] plats = {SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
                    for (int i = 0; i < icons.length; i++) {
                        if (!icons[i].isEnabled()) {
                            intent.putExtra("share", plats[i]);
                        }
                    }
                    if (cover == null) {
                        startActivity(intent);
                        finish();
                        break;
                    }
                    // The upload is asynchronous and the activity stays open meanwhile. Only an
                    // Image_url payload opens LiveActivity, with its img2 as "cover". On failure
                    // the message is shown and the user can tap start again.
                    IndexAPI.upImage("1", cover, new BiquHttpResponseHandler() {
                        @Override
                        public void onSuccess(int requestAction, int code, String msg, Object data) {
                            if (data instanceof Image_url) {
                                startActivity(intent.putExtra("cover", ((Image_url) data).img2));
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int requestAction, int code, String msg) {
                            T.show(StartLive_Activity.this, msg);
                        }
                    });
                    break;
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate; without it a recreated activity would lose the
        // camera or crop target and could not read the result.
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pictures may be chosen once every permission asked for has been granted.
        if (requestCode == 2) {
            // An empty grantResults array, as when the prompt is dismissed, yields false; a single
            // denied permission also makes it false.
            bPermission = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    bPermission = false;
                }
            }
        }
    }

    private  void addWXPlatform() {

    }


    /*
* 处理拍照、相册和裁剪的返回结果
* */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop result leaves the fields and the preview unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CROP_CHOOSE:
                // Clearing the image first resets the view's stored URI. Without that, a later
                // crop written to the same file name would not be redrawn.
                live_fengmian.setImageBitmap(null);
                live_fengmian.setImageURI(cropUri);
                // This file on external storage is what Start_live uploads.
                cover = new File(cropUri.getPath());
                break;
            case IMAGE_STORE:
                // UIUtils.getPath turns the gallery's returned URI into a file path; a null path
                // ends the flow without cropping.
                String path = UIUtils.getPath(this, data.getData());
                if (path!=null){
                    File flie = new File(path);
                    startPhotoZoom(Uri.fromFile(flie));
                }
                break;
            case CAPTURE_IMAGE_CAMERA:
                // The camera wrote its photo to fileUri through EXTRA_OUTPUT, so the result intent
                // is not read.
                StartLive_Activity.this.startPhotoZoom(fileUri);
                break;
            default:
                break;
        }
    }

    /**
     * From API 23 on, collects the missing storage, camera and phone-state permissions and
     * requests them all under code 2, returning false. Below API 23, or when all are already
     * granted, it returns true.
     */
    private boolean checkPublishPermission() {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M)
        {
            List<String> needReq = new ArrayList<String>();
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
            {
                needReq.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED)
            {
                needReq.add(Manifest.permission.CAMERA);
            }
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED)
            {
                needReq.add(Manifest.permission.READ_PHONE_STATE);
            }
            if(needReq.size()!=0)
            {
                ActivityCompat.requestPermissions(this, needReq.toArray(new String[]{}), 2);
                return false;
            }

        }

        return true;
    }

    /**
     * Builds the file in the external storage root as the member id plus type plus ".jpg"; with
     * type "_crop" the name ends in "_crop.jpg". An existing file is replaced by a new empty one.
     * Without write permission it only asks for it and returns null. A failed file creation is
     * printed, and the URI is still returned.
     */
    private Uri createCoverUri(String type) {
        Uri imageUri = null;
        String filename = LoginManager.getMemberId() + type + ".jpg";
        File outputImage = new File(Environment.getExternalStorageDirectory(), filename);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
            imageUri = Uri.fromFile(outputImage);
        }
        return imageUri;
    }
    private void setShareContent(){
        UMImage image = new UMImage(this, "http://www.umeng.com/images/pic/banner_module_social.png");

    }


    // 选择图片，照相或者相册
    private void initPhotoDialog() {
        // The dialog sits at the bottom of the window and is widened to the full display width.
        mPicChangeDialog = new Dialog(this, R.style.floag_dialog);
        mPicChangeDialog.setContentView(R.layout.pic_choose);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        Window dlgwin = mPicChangeDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = d.getWidth();
        mPicChangeDialog.getWindow().setAttributes(lp);
        TextView tv_camera = (TextView) mPicChangeDialog.findViewById(R.id.chos_camera);
        TextView tv_pic_lib = (TextView) mPicChangeDialog.findViewById(R.id.pic_lib);
        TextView btn_cancel = (TextView) mPicChangeDialog.findViewById(R.id.btn_cancel);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both source buttons close the dialog right after starting the picker; the result
                // arrives later in onActivityResult.
                StartLive_Activity.this.getPicFrom(CAPTURE_IMAGE_CAMERA);
                mPicChangeDialog.dismiss();
            }
        });
        tv_pic_lib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartLive_Activity.this.getPicFrom(IMAGE_STORE);
                mPicChangeDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicChangeDialog.dismiss();
            }
        });
    }

    /**
     * 选择生成图片方式 照相或是相册
     * @param requestCode 照相或是相册的type
     */
    private void getPicFrom(int requestCode) {
        // bPermission is set in onCreate and again when the permission prompt is answered.
        if(!bPermission)
        {
            Toast.makeText(this, getString(R.string.tip_no_permission), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        switch (requestCode) {
            case CAPTURE_IMAGE_CAMERA:
                // The camera writes its photo to the member id plus ".jpg".
                fileUri = createCoverUri("");
                // create Intent to take a picture and return control to the calling application

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
                startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
                break;
            case IMAGE_STORE:
                fileUri = createCoverUri("_select");
                // The picked image comes back as a URI in the result intent, which
                // onActivityResult turns into a file path.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, IMAGE_STORE);
                break;
        }
    }
    /**
     * 裁剪图片方法实现
     * @param uri
     */

    public void startPhotoZoom(Uri uri) {
        // Every crop replaces the same "_crop" file, so the newest crop overwrites the one before.
        cropUri = createCoverUri("_crop");

        SxbLog.e("XIAO", "startPhotoZoom->url:" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The equal aspect values ask for a square 1:1 crop, and the output is scaled to 450 by
        // 450 pixels.
        intent.putExtra("aspectX", 450);
        intent.putExtra("aspectY", 450);
        intent.putExtra("outputX", 450);
        intent.putExtra("outputY", 450);
        // The image is not returned inside the result intent; it is written as JPEG to cropUri,
        // where onActivityResult reads it.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE);
    }
}
