/*
 * Lists a user's gift records: sent ones when the "type" extra is 1 and received ones otherwise,
 * for the user id passed as "id". Type requests one page of 10 at a time, starting at page 1 and
 * moving on only after a successful response. The endless scroll listener calls Type again as the
 * list nears its end. Each response also refreshes the header total and its caption, and
 * Receive_Holder binds each record row.
 */
package com.example.administrator.biqu.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.RecyclerViewAdapter;
import com.example.administrator.biqu.adapter.RecyclerViewHolder;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Shouli;
import com.example.administrator.biqu.model.Songli;
import com.example.administrator.biqu.model.Sumcharm;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;
import com.example.administrator.biqu.views.RecyclerViewEndless.EndlessRecyclerOnScrollListener;

import java.text.DecimalFormat;
import java.util.List;

public class Receive_gift extends BaseActivity {
    private ImageView back;
    private TextView nickname, num_qudou,shousong;
   /**
    * Next page to request; it starts at 1 and advances only on a successful response, so a failed
    * request is retried with the same page on the next scroll.
    */
   private int page=1;
    private RecyclerView listView ;
    private RecyclerViewAdapter adapters ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_gift);
        initView();
        initData();
    }
    private void initData() {
        // Reads "type" as an int with default 1, as every sender puts it.
        if (getIntent().getIntExtra("type",1)==1){
            nickname.setText("送出");
        }else {
            nickname.setText("收礼");
        }
        Type();
    }

    private void initView() {
        nickname=(TextView)findViewById(R.id.nickname);
        num_qudou=(TextView)findViewById(R.id.num_qudou);
        back=(ImageView)findViewById(R.id.back);
        listView = (RecyclerView)findViewById(R.id.receive_listview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shousong=(TextView)findViewById(R.id.shousong);
        // Each row is inflated from share_songli without a parent and wrapped in a Receive_Holder.
        adapters = new RecyclerViewAdapter<>(Receive_gift.this, new RecyclerViewAdapter.OnViewHolderListener() {
            @Override
            public RecyclerViewHolder onCreate() {
            RecyclerViewHolder recyclerViewHolder=null;
            View view = getLayoutInflater().inflate(R.layout.share_songli,null);
            recyclerViewHolder = new Receive_Holder(view);
            return recyclerViewHolder;
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapters);
        listView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's own page number is ignored; Type uses the page field.
                Type();
            }
            @Override
            public void onSateChange(int sate) {

            }
        });
    }

    public void Type(){
        // Sends the type, the page, a page size of 10 and the id extra, which becomes the text
        // "null" if it is absent.
        IndexAPI.shouli(""+getIntent().getIntExtra("type",1), ""+page, "10", ""+getIntent().getStringExtra("id"), new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                if (data!=null&&data instanceof Songli){
                Songli songli=(Songli) data;
                    Sumcharm member=songli.member;
                    if (getIntent().getIntExtra("type",1)==1) {
                        // Totals above 100000 are shown in units of ten thousand with one decimal,
                        // e.g. 123456 becomes 12.3456 and shows as 12.3W趣豆; exactly 100000 still
                        // shows in full. givenum must be an integer string for Integer.valueOf.
                        if (Integer.valueOf(member.givenum)>100000) {
                            // 以“万”为单位显示
                            double va1 = Integer.valueOf(member.givenum)/10000.0;
                            DecimalFormat df = new DecimalFormat(".0");
                            df.format(va1);
                            num_qudou.setText(""+df.format(va1)+"W"+"趣豆");
                            shousong.setText("近30天的送礼记录");
                        }else {
                            num_qudou.setText(""+member.givenum+"趣豆");
                            shousong.setText("近30天的送礼记录");
                        }
                    } else {
                        // Received gifts show sumcharm, counted in 趣票, with the same threshold and
                        // format.
                        if (Integer.valueOf(member.sumcharm)>100000) {
                            // 以“万”为单位显示
                            double va1 = Integer.valueOf(member.sumcharm)/10000.0;
                            DecimalFormat df = new DecimalFormat(".0");
                            df.format(va1);
                            num_qudou.setText(""+df.format(va1)+"W"+"趣票");
                            shousong.setText("近30天的收礼记录");
                        } else {
                            num_qudou.setText(""+member.sumcharm+"趣票");
                            shousong.setText("近30天的收礼记录");
                        }
                    }
                    List<Shouli> list = songli.list;
                    // setDatas gets true only while page is 1, the first load, and false for every
                    // later page.
                    adapters.setDatas(list,page==1?true:false);
                    page++;
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                toast(msg);
            }
        });

    }
    class Receive_Holder extends RecyclerViewHolder<Shouli>{
        ImageView head_icon,sex,level;
        TextView nickname,num_id,num_cishu,num_qudou;
        public Receive_Holder(View itemView) {
            super(itemView);
            head_icon=(ImageView)itemView.findViewById(R.id.head_icon);
            nickname=(TextView)itemView.findViewById(R.id.nickname);
            sex=(ImageView)itemView.findViewById(R.id.sex);
            num_cishu=(TextView)itemView.findViewById(R.id.num_cishu);
            num_id=(TextView)itemView.findViewById(R.id.num_id);
            num_qudou=(TextView)itemView.findViewById(R.id.num_qudou);
            level=(ImageView)itemView.findViewById(R.id.level);
        }
        @Override
        public void onBind(int position, Shouli data) {
            super.onBind(position, data);
            nickname.setText(data.nickname);
            // Sex "1" shows the male icon, and any other value the female one.
            if (data.sex.equals("1")){
                sex.setImageResource(R.drawable.pic_gender_male);
            }else {
                sex.setImageResource(R.drawable.pic_gender_female);
            }
            Glide.with(Receive_gift.this).load(data.img).into(head_icon);
            // The num_id view shows the record time addtime.
            num_id.setText(data.addtime);
            num_cishu.setText("X"+data.cvalue);
            // Without an identity the level badge is loaded from the server by the fv value; with
            // any identity a fixed V mark is shown.
            if (TextUtils.isEmpty(data.identity)) {
                Glide.with(Receive_gift.this).load("http://www.app-server.example/Api/Public/leveltop/fv/"+data.fv).into(level);
            }else {
                level.setImageResource(R.drawable.pic_grade_mark_v);
            }
            // The row's bean amount is count times unit price, e.g. num "3" and price "20" show
            // 60趣豆; both must be integer strings for parseInt.
            num_qudou.setText(Integer.parseInt(data.num)*Integer.parseInt(data.price)+"趣豆");
        }
    }

}
