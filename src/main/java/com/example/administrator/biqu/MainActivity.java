/*
 * Hosts the main screen. The bottom bar switches between the index and mine fragments inside one
 * container, and the live button opens a LiveFrag dialog. switchFragment tracks the shown fragment
 * in mTempFragment and only hides, adds or shows, so fragments keep their state. onResume consumes
 * a one-shot preference flag to jump back to the index tab. Back must be pressed twice within
 * three seconds to exit.
 */
package com.example.administrator.biqu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.biqu.activity.Login_Activity;
import com.example.administrator.biqu.activity.Recommend_Activity;
import com.example.administrator.biqu.avcontrollers.QavsdkControl;
import com.example.administrator.biqu.fragment.Fragment_index;
import com.example.administrator.biqu.fragment.Fragment_mine;
import com.example.administrator.biqu.fragment.LiveFrag;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BaseActivity;

public class MainActivity extends BaseActivity {

    private Fragment_index fragment_index;
    private Fragment_mine   fragment_mine;
    private ImageView tv_shouye;
    private ImageView tv_mine;
    private boolean is_closed = false;
    private Fragment mTempFragment;

    private long mExitTime;
    private ImageView tv_LayoutBelow_zhibo;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Users whose follow field is "0" get Recommend_Activity on top of this screen; the setup
        // below still runs.
        if("0".equals(LoginManager.getLoginInfo().usertx.follow)){
            Intent   intent=new Intent(this, Recommend_Activity.class);
            startActivity(intent);
        }
        fragment_index=new Fragment_index();
        fragment_mine =new Fragment_mine();
        // An empty placeholder fragment is added first, so switchFragment always has a current
        // fragment to hide.
        mTempFragment = new Fragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, mTempFragment).addToBackStack(null).commit();
        initView();
        switchFragment(fragment_index);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // re_login is checked before bd_sxb_exit; both end this activity.
        if (intent.getBooleanExtra("re_login", false)) {
            startActivity(new Intent(this, Login_Activity.class));
            finish();
        } else if (intent.getBooleanExtra("bd_sxb_exit", false)) {
            finish();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp=getSharedPreferences("flag_login", MODE_PRIVATE);
        String s=sp.getString("flag", "");
        // The flag is cleared after use, so the jump to the index tab happens once each time "123"
        // is written under "flag".
        if(s.equals("123")){
            tv_shouye.setEnabled(false);
            tv_mine.setEnabled(true);
            switchFragment(fragment_index);
            SharedPreferences.Editor editor=sp.edit();
            editor.clear();
            editor.commit();
        }
        if (fragment_index != null) {

            // Replays the index fragment's current hidden state to it on every resume.
            fragment_index.onHiddenChanged(fragment_index.isHidden());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();




    }
    public void initView() {
        tv_shouye=(ImageView)this.findViewById(R.id.tv_LayoutBelow_shouye);
        tv_mine=(ImageView)this.findViewById(R.id.tv_LayoutBelow_mine);
        tv_LayoutBelow_zhibo=(ImageView)findViewById(R.id.tv_LayoutBelow_zhibo);
        tv_LayoutBelow_zhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveFrag liveFrag = new LiveFrag();
                liveFrag.show(getFragmentManager(),"live");
                liveFrag.setOnBackListener(new LiveFrag.OnBackListener() {
                    @Override
                    public void onBack() {
                        // Returning from the live dialog resets the bar to the index tab; the
                        // disabled image marks the selected tab.
                        tv_shouye.setEnabled(false);
                        tv_mine.setEnabled(true);
                        switchFragment(fragment_index);
                    }
                });
            }
        });
        tv_shouye.setEnabled(false);
    }

    @Override
    protected void onDestroy() {

        // The AV control context is stopped before the activity is torn down.
        QavsdkControl.getInstance().stopContext();
        super.onDestroy();
    }

    /**
     * Handles clicks from the two tab views; disabling the selected tab's image and enabling the
     * other keeps exactly one tab marked.
     */
    public void OnClick(View view){
        if(view!=null){
            switch(view.getId()){
                case R.id.tv_LayoutBelow_shouye:

                    tv_shouye.setEnabled(false);
                    tv_mine.setEnabled(true);
                    switchFragment(fragment_index);
                    break;
                case R.id.tv_LayoutBelow_mine:

                    tv_shouye.setEnabled(true);
                    tv_mine.setEnabled(false);
                    switchFragment(fragment_mine);
                    break;

                default:
                    break;
            }
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!is_closed) {
                // mExitTime starts at 0, so the first press shows the toast. Example: a press at t
                // stores t; a second press at t+2000 ms finishes and exits the process, while one
                // at t+4000 ms only shows the toast again. When is_closed is true, back is
                // swallowed without exiting.
                if ((System.currentTimeMillis() - mExitTime) > 3000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    mExitTime = 0;
                    this.finish();
                    System.exit(0);
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }



    private void switchFragment(Fragment fragment){
        // Switching to the fragment already shown does nothing; otherwise the current one is
        // hidden, and the target is added on first use or shown again afterwards.
        if(fragment != mTempFragment){

            if(!fragment.isAdded()){
                getSupportFragmentManager().beginTransaction().hide(mTempFragment).add(R.id.container_fragment, fragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().hide(mTempFragment).show(fragment).commit();
            }

            mTempFragment = fragment;

        }
    }



}
