/*
 * Shows and edits the signed-in user's profile. initView loads it from the server through
 * initPerson. The row listeners let the user pick sex, age and city in dialogs or open Nickname,
 * and initCommit sends the fields back. The avatar follows a fixed chain: the picture dialog calls
 * getPicFrom, the camera or album result reaches onActivityResult, and startPhotoZoom sends it to
 * a crop screen. The cropped file is then uploaded, and the returned URL is stored under "image"
 * in the "imge" preferences, where initCommit later reads it. fileUri and cropUri carry files
 * between these steps, bPermission gates them, and a non-empty "nickname" preference overrides the
 * shown nickname in onResume.
 */
package com.example.administrator.biqu.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Image_url;
import com.example.administrator.biqu.model.Model_person;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.ChangeAddressDialog;
import com.example.administrator.biqu.utils.SxbLog;
import com.example.administrator.biqu.utils.UIUtils;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Personal_data extends BaseActivity {
    private ImageView back, head_icon,copy;
    private LinearLayout mingzi, sex1, city2, age1,nickname1,linear;
    private TextView age,content, sex, city1, nickname,commit;
    private EditText personal;
    private Dialog mPicChangeDialog;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, and getPicFrom
     * also takes the camera and album codes as its source type.
     */
    private static final int CROP_CHOOSE = 10;
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    private static final int IMAGE_STORE = 200;
    /**
     * fileUri is the camera output file and cropUri the crop output file; each is set just before
     * its activity starts and read when the result returns.
     */
    private Uri fileUri, cropUri;
    /**
     * Stays false until checkPublishPermission or onRequestPermissionsResult finds every requested
     * permission granted; getPicFrom refuses to start a pick while it is false.
     */
    private boolean bPermission = false;
    /**
     * Signature text as sent to the server by initCommit.
     */
    private String qianming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_data);
        initView();
        // The photo and crop targets survive the activity being killed while the camera or the
        // crop screen is open.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        // A request made here is answered in onRequestPermissionsResult, which sets it again.
        bPermission = checkPublishPermission();
        initPhotoDialog();
        initClick();
        // Clears any nickname left in these preferences from an earlier visit, so the name loaded
        // from the server is shown unless a new value is stored.
        getSharedPreferences("nickname",MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Reads the shown values rather than the loaded model, so whatever the dialogs and the edit
     * field last set is what gets sent.
     */
    private void initCommit() {
        String nianling = age.getText().toString().trim();
        String chengshi = city1.getText().toString().trim();
        String xingbie = sex.getText().toString().trim();
        String nick = nickname.getText().toString().trim();
        String gexing=personal.getText().toString().trim();
        if (!TextUtils.isEmpty(gexing)){
            qianming=gexing;
        }else {
            // An empty signature is sent as this placeholder text, while the local login info,
            // changed once the server accepts, stores the raw, possibly empty, value.
            qianming="这个家伙很懒，什么都没有留下...";
        }
        String sex1="";
        // Maps the shown sex to the server code: 男 to "1", 女 to "0", and any other text, an empty
        // field included, to an empty string.
        if (xingbie.equals("男")) {
            sex1 = "1";
        } else if (xingbie.equals("女")) {
            sex1 = "0";
        }
        // The avatar URL saved after the last upload is passed as both of the first two arguments;
        // with no upload yet it is the empty default.
        IndexAPI.commit(getSharedPreferences("imge",MODE_PRIVATE).getString("image",""), getSharedPreferences("imge",MODE_PRIVATE).getString("image",""),nick, chengshi, nianling, sex1,qianming, new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only code 1 counts as success; any other code leaves the screen open with no
                // message. The cached login info gets the sent values, with sex kept as the shown
                // text 男 or 女 rather than its code. The saved nickname is cleared before the
                // screen closes.
                if (code == 1) {
                    LoginManager.getLoginInfo().usertx.nick=nick;
                    LoginManager.getLoginInfo().usertx.age=nianling;
                    LoginManager.getLoginInfo().usertx.city=chengshi;
                    LoginManager.getLoginInfo().usertx.sex=xingbie;
                    LoginManager.getLoginInfo().usertx.signature=gexing;
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    getSharedPreferences("nickname",MODE_PRIVATE).edit().clear().commit();
                    finish();
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                toast(msg);
            }
        });

    }



    private void initClick () {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        city2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens preset to 浙江/杭州/西湖区 each time rather than at the shown city. A
                // pick of 浙江, 杭州, 西湖区 shows 浙江省-杭州市, dropping the area, and that text is what
                // initCommit sends as the city.
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(Personal_data.this);
                mChangeAddressDialog.setAddress("浙江", "杭州", "西湖区");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        Toast.makeText(Personal_data.this, province + "省-" + city + "市-" + area, Toast.LENGTH_LONG).show();
                        city1.setText(province+"省-"+city+"市");
                    }
                });

            }
        });


        sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据当前显示的性别确定默认选项
                int m = 0;
                // Index 1 pre-checks 女; an empty label or any other shown text pre-checks 男 at
                // index 0.
                if (!TextUtils.isEmpty(sex.getText().toString())) {
                    if (sex.getText().toString().equals("女")) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                }
                // 设置弹出的单选按钮对话框
                final int finalM = m;
                new AlertDialog.Builder(Personal_data.this).setTitle("请选择性别").setSingleChoiceItems(new String[]{"男", "女"},
                        finalM, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Picking only updates the label; nothing reaches the server until
                                // commit is tapped.
                                if (which == 0) {
                                    sex.setText("男");
                                } else {
                                    sex.setText("女");
                                }
                                dialog.dismiss();
                            }

                        }).setNegativeButton("取消", null).show();
            }
        });
        // 单选列表
        List<String> list = new ArrayList<>();
        // Builds the age choices 18 to 89, 72 strings, once per initClick, so every opening of the
        // dialog reuses the array; choice index which means age 18 + which, e.g. 5 gives "23".
        for (int i = 18; i < 90; i++) {
            list.add(i + "");
        }
        final String age2[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            age2[i] = list.get(i);
        }

        age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens with the first entry, 18, checked, whatever age is
                // shown.
                new AlertDialog.Builder(Personal_data.this).setTitle("请选择您的年龄").setSingleChoiceItems(age2,
                        0, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // The shown age is the plain number, as loaded, which initCommit
                                // sends as is.
                                age.setText(age2[which]);
                                dialog.dismiss();
                            }

                        }).setNegativeButton("取消", null).show();
            }
        });
        mingzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the shown nickname to Nickname under the extra "name".
                Intent intent=new Intent(Personal_data.this,Nickname.class);
                Log.e("name",""+nickname.getText().toString());
                intent.putExtra("name",""+nickname.getText().toString());
                startActivity(intent);
            }
        });
        // The avatar and the row around it both open the same picture-source dialog.
        head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicChangeDialog.show();
            }
        });

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicChangeDialog.show();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCommit();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a non-empty nickname under that key replaces the
        // shown one; an empty value keeps whatever initPerson or an earlier resume set.
        if (!TextUtils.isEmpty(getSharedPreferences("nickname",MODE_PRIVATE).getString("nickname",""))){
            nickname.setText(getSharedPreferences("nickname",MODE_PRIVATE).getString("nickname",""));
        }
    }

    /**
     * Must run before initPhotoDialog and initClick, which attach listeners to the views found
     * here; it also starts the profile request, whose answer fills them later.
     */
    private void initView() {
        age1 = (LinearLayout)findViewById(R.id.age1);
        copy=(ImageView) findViewById(R.id.copy);
        nickname1= (LinearLayout) findViewById(R.id.content1);
        mingzi = (LinearLayout) findViewById(R.id.nickname1);
        sex1 = (LinearLayout) findViewById(R.id.sex1);
        city2 = (LinearLayout) findViewById(R.id.city2);
        content=(TextView)findViewById(R.id.content);
        back = (ImageView) findViewById(R.id.back);
        age = (TextView) findViewById(R.id.age);
        sex = (TextView) findViewById(R.id.sex);
        city1 = (TextView) findViewById(R.id.city);
        nickname = (TextView) findViewById(R.id.nickname);
        head_icon = (ImageView) findViewById(R.id.head_icon);
        personal=(EditText)findViewById(R.id.personal);
        commit=(TextView)findViewById(R.id.commit);
        linear=(LinearLayout)findViewById(R.id.linear);
        initPerson();
        // Copies the text shown in content, which initPerson fills with the server's bcode, to the
        // clipboard.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(content.getText().toString());
                Toast.makeText(Personal_data.this,"复制成功",Toast.LENGTH_SHORT).show();
            }
        });

    }
    //获取个人所有资料
    private void initPerson() {
        // Fetches the profile with an empty argument; a failed request is ignored and the fields
        // stay as they are.
        IndexAPI.personal("", new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only a Model_person response fills the screen; any other data leaves it
                // untouched.
                if (data!=null&&data instanceof Model_person){
                    Model_person person=(Model_person)data;
                    age.setText(""+person.age);
                    // Server sex "0" means 女 and anything else, an unset sex too, means 男.
                    if("0".equals(person.sex)){
                        sex.setText("女");
                    }else {
                        sex.setText("男");
                    }
                    city1.setText(person.city);
                    // A nickname already present in the preferences wins over the server's.
                    if (TextUtils.isEmpty(getSharedPreferences("nickname",MODE_PRIVATE).getString("nickname",""))){
                        nickname.setText(person.nickname);
                    }else {
                        nickname.setText(getSharedPreferences("nickname",MODE_PRIVATE).getString("nickname",""));
                    }

                    personal.setText(person.signature);
                    content.setText(person.bcode);
                    // Draws the avatar URL as a circle, showing the default circle shape until it
                    // loads.
                    GlideUtil.build(Personal_data.this).loadCircle(head_icon,person.img, com.example.administrator.biqu.R.drawable.shape_drawable_default_circle);
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {

            }
        });
    }

    // 从相机或相册中获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks, shots and crops return a non-OK result and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_STORE:
                    // The album returns a content Uri; UIUtils.getPath turns it into a file path,
                    // and when that yields null no crop starts.
                    String path = UIUtils.getPath(Personal_data.this, data.getData());
                    if (path != null) {
                        File file = new File(path);
                        startPhotoZoom(Uri.fromFile(file));
                    }
                    break;
                case CAPTURE_IMAGE_CAMERA:
                    // The camera wrote its photo to the file behind fileUri, which getPicFrom set
                    // before launching it.
                    startPhotoZoom(fileUri);
                    break;

                case CROP_CHOOSE:
                    // 上传裁剪后的头像
                    head_icon.setImageURI(null);
                    // Uploads the cropped JPEG that the crop screen wrote to cropUri, with "1" as
                    // the first argument.
                    IndexAPI.upImage("1", new File(cropUri.getPath()), new BiquHttpResponseHandler() {
                        @Override
                        public void onSuccess(int requestAction, int code, String msg, Object data) {
                            if (data!=null&&data instanceof Image_url){
                                Log.e("code",""+code);
                               Image_url image_url=(Image_url)data;
                              SharedPreferences sp=getSharedPreferences("imge",MODE_PRIVATE);
                              SharedPreferences.Editor editer=sp.edit();
                                // The returned img2 URL is what initCommit later sends; it is
                                // stored only for an Image_url response and committed after the
                                // avatar load starts.
                                editer.putString("image",image_url.img2);
                                GlideUtil.build(Personal_data.this).loadCircle(head_icon,image_url.img2, com.example.administrator.biqu.R.drawable.shape_drawable_default_circle);
                                editer.commit();
                            }
                        }

                        @Override
                        public void onFailure(int requestAction, int code, String msg) {
                            toast(msg);
                        }


                    });

                    break;
            }
        }
    }

    // 检查权限
    private boolean checkPublishPermission() {
        // Below Android 6.0 permissions come with the install, so the method returns true without
        // asking. From 6.0 on it gathers the storage, camera and phone-state permissions not yet
        // granted. If any are missing it requests just those under code 2 and returns false; e.g.
        // with only camera missing it requests CAMERA alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(Personal_data.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(Personal_data.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(Personal_data.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(Personal_data.this,
                        permissions.toArray(new String[0]),
                        2);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pictures may be chosen once every permission asked for has been granted.
        if (requestCode == 2) {
            // Starts true only if results came back at all, then any single denial turns it false.
            // Code 2 is also used by createCoverUri's storage-only request, so granting that one
            // alone sets it true too.
            bPermission = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    bPermission = false;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both targets so a camera or crop result arriving after recreation still finds its
        // file.
        outState.putParcelable("fileUri", fileUri);
        outState.putParcelable("cropUri", cropUri);
    }

    /**
     * 创建图片URL地址
     */
    private Uri createCoverUri(String type) {
        // The file sits in the external storage root, named member id plus suffix, e.g. id 123 and
        // "_crop" give 123_crop.jpg, so each source reuses the same file every time.
        String fileName = LoginManager.getMemberId() + type + ".jpg";
        File outputImage = new File(Environment.getExternalStorageDirectory(), fileName);
        Uri imageUri = null;
        // Without storage write permission it only requests it, under the same code 2, and returns
        // null.
        if (ContextCompat.checkSelfPermission(Personal_data.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Personal_data.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            try {
                // Any old file of that name is deleted and recreated empty; a failure to create it
                // is only logged, and the Uri is returned anyway.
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

    private void initPhotoDialog() {
        // Built once in onCreate and reused for every avatar change.
        mPicChangeDialog = new Dialog(this, R.style.floag_dialog);
        mPicChangeDialog.setContentView(R.layout.pic_choose);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = mPicChangeDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        // Pins the dialog to the bottom edge and stretches it to the full display width.
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth(); //设置宽度
        mPicChangeDialog.getWindow().setAttributes(lp);

        TextView camera = (TextView) mPicChangeDialog.findViewById(R.id.chos_camera);
        TextView picLib = (TextView) mPicChangeDialog.findViewById(R.id.pic_lib);
        TextView cancel = (TextView) mPicChangeDialog.findViewById(R.id.btn_cancel);

        //打开相机获取图片
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFrom(CAPTURE_IMAGE_CAMERA);
                // Each choice dismisses the dialog right after starting, or refusing, the pick.
                mPicChangeDialog.dismiss();
            }
        });

        //从相册中获取图片
        picLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFrom(IMAGE_STORE);
                mPicChangeDialog.dismiss();
            }
        });

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicChangeDialog.dismiss();
            }
        });

    }

    /**
     * 选择头像来源
     * CAPTURE_IMAGE_CAMERA 拍照，IMAGE_STORE 相册
     */
    private void getPicFrom(int type) {
        // Without all permissions the pick is refused with a toast, and no new request is made
        // here.
        if (!bPermission) {
            Toast.makeText(this, getString(R.string.tip_no_permission), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case CAPTURE_IMAGE_CAMERA:
                // EXTRA_OUTPUT makes the camera write straight into the file behind fileUri.
                fileUri = createCoverUri("");
                Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent_photo, CAPTURE_IMAGE_CAMERA);
                break;
            case IMAGE_STORE:
                fileUri = createCoverUri("_select");
                // The album picker returns the chosen image's Uri in the result intent instead of
                // writing to a file.
                Intent intent_album = new Intent("android.intent.action.GET_CONTENT");
                intent_album.setType("image/*");
                startActivityForResult(intent_album, IMAGE_STORE);
                break;
        }
    }

    //截图
    public void startPhotoZoom(Uri uri) {
        // A fresh crop target is made for every crop, replacing the previous _crop file.
        cropUri = createCoverUri("_crop");
        SxbLog.e("XIAO", "startPhotoZoom->url:" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪大小
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        // With return-data false the crop screen writes the 350 by 350 JPEG to cropUri instead of
        // returning a bitmap in the intent; the CROP_CHOOSE branch then reads it by path.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE);
    }
}
