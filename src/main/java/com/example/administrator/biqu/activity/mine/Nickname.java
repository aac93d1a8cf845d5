/*
 * Edits a nickname. The field is prefilled from the "name" intent extra. Pressing wancheng passes
 * the text to an optional setNickname callback, then either shows a toast for empty input or saves
 * the text to the "nickname" preferences and closes. ButterKnife.inject must follow setContentView
 * so the generated injector finds the views.
 */
package com.example.administrator.biqu.activity.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.views.BaseActivity;

public class Nickname extends BaseActivity {
    @InjectView(R.id.nickname)
    EditText nickname;
    @InjectView(R.id.back)
    ImageView back;
    /**
     * Stays null until setCallback is called; Click then skips the callback.
     */
    private setNickname setNickname = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname);
        ButterKnife.inject(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is absent, getStringExtra returns null and the field shows empty.
        nickname.setText(getIntent().getStringExtra("name"));
    }

    public void setCallback(setNickname setNickname) {
        this.setNickname = setNickname;
    }

    public interface setNickname {
        public void setname(String name);
    }

    @OnClick(R.id.wancheng)
    public void Click() {
        String name = nickname.getText().toString();
        // The callback runs before validation, so it also receives an empty string.
        if (setNickname != null) {
            setNickname.setname(name);
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "您输入的姓名为空，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences sp = getSharedPreferences("nickname", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("nickname", name);
            // commit() writes synchronously, so the value is stored before finish() closes the
            // screen.
            editor.commit();
            finish();
        }

    }
}
