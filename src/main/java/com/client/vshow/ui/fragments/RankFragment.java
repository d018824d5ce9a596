package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.RankDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.PersonalActivity;
import com.client.vshow.ui.adapters.RankAdapter;
import com.client.vshow.ui.adapters.RoomListAdapter;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.ui.home.StringCallback;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.User;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class RankFragment
  extends BaseFragment
  implements View.OnClickListener, StringCallback
{
  int currentMenuId;
  private Display display;
  boolean dataLoaded;
  private ImageView arrowView;
  private float arrowWidth;
  private int screenWidth;
  RankAdapter userRankAdapter;
  RoomListAdapter roomAdapter;
  private LinearLayout tabLayoutOne;
  private LinearLayout tabLayoutTwo;
  private LinearLayout tabLayoutThree;
  private LinearLayout tabLayoutFour;
  private TextView tabTextOne;
  private TextView tabTextTwo;
  private TextView tabTextThree;
  private TextView tabTextFour;
  ListView listOne;
  ListView listTwo;
  ListView listThree;
  ListView listFour;
  RelativeLayout emptyView;
  String rankType = null;
  String rankTab = null;
  String rankCount = null;
  List<RoomInfo> rooms = null;
  List<User> users = null;
  private boolean vipMode;
  private View rootView;
  Context context;
  @SuppressLint("HandlerLeak")
private Handler handler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 1002:
    	  // loading timed out before any result arrived
    	  if (!RankFragment.this.dataLoaded) {
              try{
                  showConfirmDialog(RankFragment.this.context, getResourceString(R.string.network_error), null, true);
              }catch(Exception e) {
                  Logger.error(e);
              }
          }
        break;
      case 10111:
        RankFragment.this.dataLoaded = true;
        listOne.setVisibility(View.GONE);
        listTwo.setVisibility(View.GONE);
        listThree.setVisibility(View.GONE);
        listFour.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        break;
      case 1001:
        RankFragment.this.dataLoaded = true;
        rooms = (List<RoomInfo>)msg.obj;
        roomAdapter.setRooms(rooms);
        roomAdapter.notifyDataSetChanged();
        break;
      case 1011:
        RankFragment.this.dataLoaded = true;
        users = (List<User>)msg.obj;
        userRankAdapter.setUsers(users);
        userRankAdapter.notifyDataSetChanged();
        break;
      }
      dismissLoading();
    }
  };
  
  private void bindClickListeners()
  {
    tabLayoutOne.setOnClickListener(this);
    tabLayoutTwo.setOnClickListener(this);
    tabLayoutThree.setOnClickListener(this);
    tabLayoutFour.setOnClickListener(this);
  }
  
  private void animateArrow(View itemView, int x)
  {
    ObjectAnimator.ofFloat(itemView, "translationX", new float[] { x * this.arrowWidth }).setDuration(100L).start();
  }
  
  private void selectTab(TextView textView, ListView listView, int position, final boolean vip)
  {
	showLoading(context,R.string.loading);
	handler.sendEmptyMessageDelayed(1002,15000);
    try {
      if (users.size() > 0) {
    	users.removeAll(users);
      }
      if (rooms.size() > 0) {
        rooms.removeAll(rooms);
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    tabTextOne.setTextColor(getResources().getColor(R.color.font_light_black));
    tabTextTwo.setTextColor(getResources().getColor(R.color.font_light_black));
    tabTextThree.setTextColor(getResources().getColor(R.color.font_light_black));
    tabTextFour.setTextColor(getResources().getColor(R.color.font_light_black));
    listOne.setVisibility(View.GONE);
    listTwo.setVisibility(View.GONE);
    listThree.setVisibility(View.GONE);
    listFour.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    textView.setTextColor(getResources().getColor(R.color.theme_orange));
    listView.setVisibility(View.VISIBLE);
    if (vip) {
      listView.setAdapter(userRankAdapter);
    }else {
        listView.setAdapter(roomAdapter);
    }
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        if (!vip)
        {
          RoomInfo room = rooms.get(position);
          try
          {
        	  if (RankFragment.this.isSelfAction(RankFragment.this.context, BaseApplication.getInstance().getCurrentUser().getUserID(), room.getUid())) {
                  return;
              }
          }catch(Exception e) {}
          Intent i = new Intent(RankFragment.this.context, RoomActivity.class);
          i.putExtra("roomInfo", room);
          context.startActivity(i);
        }
        else
        {
          User user = users.get(position);
          String zgroupIconUrl = "http://id.media-host.example/" + user.getZgroupicon();
          String vgroupIconUrl = "http://id.media-host.example/" + user.getVgroupicon();
          Intent i = new Intent(RankFragment.this.context, PersonalActivity.class);
          i.putExtra("wealth", user.getCredit());
          i.putExtra("sex", user.getSex());
          i.putExtra("family", user.getFamilyName());
          i.putExtra("nickName", user.getNickName());
          i.putExtra("uid", user.getUid());
          i.putExtra("url", zgroupIconUrl);
          i.putExtra("url1", vgroupIconUrl);
          i.putExtra("vipLevel", user.getComplete());
          i.putExtra("sign", user.getSign());
          i.putExtra("avatar", user.getAvatar() != null ? "http://id.media-host.example/" + user.getAvatar() : null);
          context.startActivity(i);
        }
      }
    });
    animateArrow(arrowView, position);
  }
  
  private void loadRank(String type, String range, String count)
  {
    // type "2" is the user ranking, every other type is a room ranking; runs in the background, so
    // the result goes to the UI thread in the message, and one for a tab no longer selected is dropped
    if (!"2".equals(type))
    {
      List<RoomInfo> rooms = RankDao.fetchAnchorRanking(type, range, "", count);
      if (!type.equals(rankType) || !range.equals(rankTab)) return;
      if ((rooms != null) && (rooms.size() > 0)) {
    	  handler.obtainMessage(1001, rooms).sendToTarget();
      }else {
    	  handler.obtainMessage(10111).sendToTarget();
      }
    }
    else
    {
      List<User> users = RankDao.fetchFortuneRanking("", "", range, count);
      if (!type.equals(rankType) || !range.equals(rankTab)) return;
      if ((users != null) && (users.size() > 0)) {
    	  handler.obtainMessage(1011, users).sendToTarget();
      }else {
    	  handler.obtainMessage(10111).sendToTarget();
      }
    }
  }
  
  private void selectTabByKey(String key, boolean vipMode)
  {
    if ("0".equals(key)) {
      selectTab(tabTextOne, listOne, 0, vipMode);
    } else if ("1".equals(key)) {
      selectTab(tabTextTwo, listTwo, 1, vipMode);
    } else if ("2".equals(key)) {
      selectTab(tabTextThree, listThree, 2, vipMode);
    } else {
      selectTab(tabTextFour, listFour, 3, vipMode);
    }
  }
  
  private void initViews()
  {
    context = getActivity();
    display = getActivity().getWindowManager().getDefaultDisplay();
    screenWidth = display.getWidth();
    tabLayoutOne = ((LinearLayout)rootView.findViewById(R.id.tab_layout_one));
    tabLayoutTwo = ((LinearLayout)rootView.findViewById(R.id.tab_layout_two));
    tabLayoutThree = ((LinearLayout)rootView.findViewById(R.id.tab_layout_three));
    tabLayoutFour = ((LinearLayout)rootView.findViewById(R.id.tab_layout_four));
    listOne = ((ListView)rootView.findViewById(R.id.listView1));
    listTwo = ((ListView)rootView.findViewById(R.id.listView2));
    listThree = ((ListView)rootView.findViewById(R.id.listView3));
    listFour = ((ListView)rootView.findViewById(R.id.listView4));
    emptyView = (RelativeLayout)rootView.findViewById(R.id.empty);
    tabTextOne = ((TextView)rootView.findViewById(R.id.tab_text_one));
    tabTextTwo = ((TextView)rootView.findViewById(R.id.tab_text_two));
    tabTextThree = ((TextView)rootView.findViewById(R.id.tab_text_three));
    tabTextFour = ((TextView)rootView.findViewById(R.id.tab_text_four));
    vipMode = false;
    
    arrowView = ((ImageView)rootView.findViewById(R.id.arrow));
    arrowWidth = (screenWidth / 4);
    ViewGroup.LayoutParams params = arrowView.getLayoutParams();
    params.width = ((int)arrowWidth);
    arrowView.setLayoutParams(params);
    rankType = "0";
    rankTab = "0";
    rankCount = "15";
    rooms = new ArrayList<>();
    roomAdapter = new RoomListAdapter(context, rooms);
    listOne.setAdapter(roomAdapter);
    listOne.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        RoomInfo room = rooms.get(position);
        try {
        	if (RankFragment.this.isSelfAction(RankFragment.this.context,BaseApplication.getInstance().getCurrentUser().getUserID(), room.getUid())) {
                return;
            }
        }catch(Exception e) {}
        Intent i = new Intent(RankFragment.this.context, RoomActivity.class);
        i.putExtra("roomInfo", room);
        context.startActivity(i);
      }
    });
    users = new ArrayList<>();
    userRankAdapter = new RankAdapter(context, users);
    showLoading(context,R.string.loading);
    handler.sendEmptyMessageDelayed(1002,15000);
    dataLoaded = false;
    currentMenuId = OperationType.OPR_GET_DAY_RANK;
    loadData();
  }
  
  private void loadData()
  {
    runInBackground(new Runnable()
    {
      @Override
      public void run()
      {
    	  switch (currentMenuId)
          {
          case OperationType.OPR_GET_DAY_RANK: 
              loadRank(rankType, rankTab, rankCount);
            break;
          case OperationType.OPR_GET_WEEK_RANK: 
              loadRank(rankType, rankTab, rankCount);
            break;
          case OperationType.OPR_GET_MONTH_RANK: 
              loadRank(rankType, rankTab, rankCount);
            break;
          case OperationType.OPR_GET_SUPER_RANK: 
              loadRank(rankType, rankTab, rankCount);
            break;
          }
      }
    });
  }
  
  @Override
  public void receive(String rankTypeString)
  {
    rankType = rankTypeString;
    if ("2".equals(rankType)) {
      vipMode = true;
      selectTabByKey(rankTab, true);
    } else {
      vipMode = false;
      selectTabByKey(rankTab, false);
    }
    loadData();
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    try
    {
      ((HomeActivity)activity).setMenuListener(this);
    }
    catch (ClassCastException e)
    {
      Logger.error(e);
    }
    super.onAttach(activity);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.tab_layout_one: 
      selectTab(tabTextOne, listOne, 0, vipMode);
      currentMenuId = OperationType.OPR_GET_DAY_RANK;
      rankTab = "0";
      loadData();
      break;
    case R.id.tab_layout_two: 
      selectTab(tabTextTwo, listTwo, 1, vipMode);
      currentMenuId = OperationType.OPR_GET_WEEK_RANK;
      rankTab = "1";
      loadData();
      break;
    case R.id.tab_layout_three: 
      selectTab(tabTextThree, listThree, 2, vipMode);
      currentMenuId = OperationType.OPR_GET_MONTH_RANK;
      rankTab = "2";
      loadData();
      break;
    case R.id.tab_layout_four: 
      selectTab(tabTextFour, listFour, 3, vipMode);
      currentMenuId = OperationType.OPR_GET_SUPER_RANK;
      rankTab = "3";
      loadData();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_rank, container, false);
    }
    initViews();
    bindClickListeners();
    return rootView;
  }
  
}
