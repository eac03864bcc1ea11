/*
 * Lets the user filter flight search results by five conditions: airline, departure time, cabin
 * class, departure airport and arrival airport. onCreate restores the last saved selections into
 * screen, a map from condition index to chosen row positions. It also rebuilds the option rows
 * from the airline and airport arrays passed in the intent. findViewById shows the condition names
 * on the left, and tapping one shows its options in a sub-list built from results and that index.
 * On confirm, intoScreen turns the stored positions into comma-joined strings, which go back as
 * result extras, and the position map is cached for the next visit.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.ticket.adapter.TicketResultScreeningAdapter;
import com.bellaria.ticket.adapter.TicketResultScreeningSubAdapter;
import com.util.cache.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

/// <summary>
/// 一般查询列表筛选界面
/// </summary>
public class TicketResultScreeningActivity extends BaseActivity
{

    /**
     * 航空公司
     */
    private String mSelectConditionAirCompany = null;
    /**
     * 起飞时间
     */
    private String mSelectConditionFlightTime = null;
    /**
     * 座位等级：经济舱、公务/头等 多选
     */
    private String mSelectConditionGrades = null;

    /**
     * 起飞机场
     */
    private String mSelectedConditionFlightAirPort = null;
    /**
     * 到达机场
     */
    private String mSelectedConditionArrAirPort = null;

    private TextView mTicketScreeningSure;
    private TextView mTicketScreeningDelete;

    private String[] airList;
    private String[] arrList;
    private String[] depList;

    private TicketResultScreeningListView listView ;
    
    TicketResultScreeningAdapter myAdapter ;
    TicketResultScreeningSubAdapter subAdapter;

    TicketResultScreeningListView subListView;
    
    /**
     * Key is the condition index (0 to 4, in contions order); value is the list of row positions
     * picked in that condition's sub-list. A missing or empty list means no filter for that
     * condition.
     */
    public HashMap<Integer,ArrayList<Integer>> screen ;
    /**
     * 缓存选择的筛选条件
     */
    private String beforeTicketScreen = "beforeTicketScreen";

    /**
     * Option rows, one per entry of contions, and indexed by the positions held in screen. Rows 0,
     * 3 and 4 are replaced in onCreate whenever the activity has an intent. Rows 1 and 2 keep 不限
     * at position 0, so the time slots are positions 1 to 4 and the cabin classes are positions 1
     * and 2, matching the codes intoScreen checks for.
     */
    String[][] results = {
            {"1","1", "1",  "1", "1", "1", "1","1", "1",  "1", "1", "1", "1","1", "1",  "1", "1", "1"},
            {"不限","0点-10点","10点-14点","14点-19点","19点-24点"},
            {"不限","经济舱","公务/头等舱"},
            {"1","1", "1",  "1", "1", "1", "1","1", "1",  "1", "1", "1", "1","1", "1",  "1", "1", "1"},
            {"1","1", "1",  "1", "1", "1", "1","1", "1",  "1", "1", "1", "1","1", "1",  "1", "1", "1"}
            };
    String[] contions = {"航空公司","起飞时间","舱位等级","起飞机场","到达机场"}; 
	@SuppressWarnings("unchecked")
	@Override
    public void onCreate(Bundle savedInstanceState){
		// Raw HashMap class is passed, hence the unchecked suppression. With nothing cached, a new
		// empty map starts every condition unfiltered.
		screen = CacheUtil.get(HashMap.class, beforeTicketScreen);
		if (screen == null) 
			screen = new HashMap<Integer,ArrayList<Integer>>();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        
        // This local Intent shadows the field of the same name inside the block, so the cached map
        // assigned above is left untouched.
        Intent screen = getIntent();
        if(screen!=null)
        {
        	airList = screen.getStringArrayExtra("airList");
        	arrList = screen.getStringArrayExtra("arrList");
        	depList = screen.getStringArrayExtra("depList");
        	if(airList!=null && airList.length>0)
        	{
        		// Prepends 不限 so that list positions line up with results. For example, airList
        		// {"A","B"} becomes {"不限","A","B"}, and position 2 means "B".
        		String[] res  = new String[airList.length+1];
        		res[0]="不限";
				for (int j = 0; j < airList.length; j++) {
					res[j+1]=airList[j];
				}
        		results[0]=res;
        	}else
        	{
        		 // With no airlines passed, the row holds only 不限.
        		 String[] res = {"不限"};
        		 results[0]=res;
        	}
        	
        	if(arrList!=null && arrList.length>0)
        	{
        		String[] res  = new String[arrList.length+1];
        		res[0]="不限";
				for (int j = 0; j < arrList.length; j++) {
					res[j+1]=arrList[j];
				}
        		results[4]=res;
        	}
        	else
        	{
        		 String[] res = {"不限"};
        		 results[4]=res;
        	}

        	// Departure airports fill row 3 and arrival airports fill row 4, matching the 起飞机场 and
        	// 到达机场 entries of contions.
        	if(depList!=null && depList.length>0)
        	{
        		String[] res  = new String[depList.length+1];
        		res[0]="不限";
				for (int j = 0; j < depList.length; j++) {
					res[j+1]=depList[j];
				}
        		results[3]=res;
        	}else
        	{
        		 String[] res = {"不限"};
        		 results[3]=res;
        	}
        }
      
        
        // super.onCreate runs only after results is rebuilt, so any view setup it starts sees the
        // final rows.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById()
    {
        // The layout must be set before the view lookups below.
        setContentView(R.layout.ticket_result_screening);
        super.findViewById();
        mTicketScreeningSure = (TextView)findViewById(R.id.ticket_screening_sure);
        mTicketScreeningDelete = (TextView)findViewById(R.id.ticket_screening_cancle);
        mTicketScreeningSure.setOnClickListener(this);
        mTicketScreeningDelete.setOnClickListener(this);

        listView =  (TicketResultScreeningListView) findViewById(R.id.ticket_screening_listView);
        subListView = (TicketResultScreeningListView) findViewById(R.id.ticket_screening_subListView);
        myAdapter = new TicketResultScreeningAdapter(this,contions);
        listView.setAdapter(myAdapter);
        // Sizes the condition list to show all five names at once.
        setListViewHeightBasedOnChildren(listView);
        // Opens with the first condition (航空公司) highlighted and its options showing.
        selectDefult();
    	// 添加Item点击监听  
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()  
        {  
  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id)
            {  
            	myAdapter.setSelectedPosition(position);  
            	myAdapter.notifyDataSetInvalidated();
            	   
                // A new sub adapter is built for each tap, given the whole results table and the
                // tapped condition index.
                subAdapter = new TicketResultScreeningSubAdapter(TicketResultScreeningActivity.this,results,position);
                subListView.setAdapter(subAdapter);
            }  
  
        });  
        
    }
    
    private void selectDefult(){
    	myAdapter.setSelectedPosition(0);
    	myAdapter.notifyDataSetInvalidated();
        subAdapter = new TicketResultScreeningSubAdapter(TicketResultScreeningActivity.this,results,0);
        subListView.setAdapter(subAdapter);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId())
        {
            // 关闭Activity
            case R.id.ticket_screening_cancle:
                finish();
                break;
            // intoScreen must run before the extras are read, because it fills the five fields. A
            // null field means no filter for that condition.
            case R.id.ticket_screening_sure:
                    Intent intent = new Intent();
                    intoScreen();
                    intent.putExtra("AirCompany", mSelectConditionAirCompany);
                    intent.putExtra("FlightTime", mSelectConditionFlightTime);
                    intent.putExtra("Grades", mSelectConditionGrades);
                    intent.putExtra("FlightAirPort", mSelectedConditionFlightAirPort);
                    intent.putExtra("ArrAirPort", mSelectedConditionArrAirPort);
                    setResult(RESULT_OK, intent);
                    // Only positions are cached, not the built strings, so the next visit
                    // re-derives the text from that visit's results rows.
                    CacheUtil.save(screen, beforeTicketScreen);
                    finish();
            default: break;
        }
	}

	private  void intoScreen(){
        //航空公司
		ArrayList<Integer> positions = screen.get(0);
        
        // An absent or empty selection yields null rather than an empty string.
        if (positions == null || positions.size()  == 0)
        {
            mSelectConditionAirCompany = null; 
        }
        else
        {
        	mSelectConditionAirCompany="";
          	for (int i = 0; i < positions.size(); i++)
            {
        		// Positions index row 0 directly. For example, [2,1] with row 0 {"不限","A","B"}
        		// gives "B,A".
        		mSelectConditionAirCompany+=results[0][(positions.get(i))];
        		if(i < positions.size()-1)
        			mSelectConditionAirCompany+=",";
            }
        }
       // 起飞时间
       ArrayList<Integer> flightTimes = screen.get(1);
       if (flightTimes == null || flightTimes.size() == 0)
       {
           mSelectConditionFlightTime = null;

       }
       else
       {
    	   mSelectConditionFlightTime="";
           for (int i = 0; i < flightTimes.size(); i++)
           {
               // Time slot positions 1 to 4 map to fixed ranges. For example, [1,3] gives
               // "00:00-10:00,14:00-19:00".
               if (1 == flightTimes.get(i))
               {
            	   mSelectConditionFlightTime+="00:00-10:00";
               }
               else if (2 == flightTimes.get(i))
               {
            	   mSelectConditionFlightTime+="10:00-14:00";
               }
               else if (3 == flightTimes.get(i))
               {
            	   mSelectConditionFlightTime+="14:00-19:00";
               }
               else if (4 == flightTimes.get(i))
               {
            	   mSelectConditionFlightTime+="19:00-24:00";
               }
              if(i < flightTimes.size()-1)
            	  mSelectConditionFlightTime+=",";
           }

       }

       //座位舱位等级
      ArrayList<Integer> grades = screen.get(2);
      if (grades == null || grades.size() == 0)
      {
          mSelectConditionGrades = null;

      }
      else
      {
    	   mSelectConditionGrades="";
          for (int i = 0; i < grades.size(); i++)
          {
              // Position 1 (经济舱) is sent as JJ and position 2 (公务/头等舱) as TD. For example, [1,2]
              // gives "JJ,TD".
              if (1 == grades.get(i))
              {
            	  mSelectConditionGrades+="JJ";
              }
              else if (2 == grades.get(i))
              {
            	  mSelectConditionGrades+="TD";
              }
              if(i < grades.size()-1)
	              mSelectConditionGrades+=",";

          }
      }
      // 起飞机场
      ArrayList<Integer> depart = screen.get(3);
      if (depart == null || depart.size() == 0)
      {
          mSelectedConditionFlightAirPort = null;

      }
      else
      {
    	  mSelectedConditionFlightAirPort="";
          for (int i = 0; i < depart.size(); i++)
          {
        	  // Uses row 3, the departure airports, built from depList.
        	  mSelectedConditionFlightAirPort+=results[3][depart.get(i)];
        	  if(i < depart.size()-1)
	              mSelectedConditionFlightAirPort+=",";

          }
       
      }
      // 到达机场
      ArrayList<Integer> arrs = screen.get(4);
      if (arrs == null || arrs.size() == 0)
      {
          mSelectedConditionArrAirPort = null;

      }
      else
      {
    	  mSelectedConditionArrAirPort = "";
          for (int i = 0; i < arrs.size(); i++)
          {
              // Uses row 4, the arrival airports, built from arrList.
              mSelectedConditionArrAirPort += results[4][(arrs.get(i))];
              if(i < arrs.size()-1)
            	  mSelectedConditionArrAirPort+=",";
          }
        
      }
	}
	 //此方法动态计算ListView的高度,进而显示完全   
    public void setListViewHeightBasedOnChildren(ListView listView) {    
         // Without an adapter there is nothing to measure, so the height is left as it is.
         ListAdapter listAdapter = listView.getAdapter();     
        if (listAdapter == null) {    
             return;    
         }    
    
         int totalHeight = 0;    
         for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目    
             View listItem = listAdapter.getView(i, null, listView);    
             // Measures each row unconstrained, because a zero MeasureSpec is UNSPECIFIED mode, so
             // each row reports its natural height.
             listItem.measure(0, 0); //计算子项View 的宽高    
             totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度    
         }    
    
         ViewGroup.LayoutParams params = listView.getLayoutParams();    
         // One divider sits between each pair of rows. For example, five rows of 40px with 1px
         // dividers give 200 + 4 = 204.
         params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
         //listView.getDividerHeight()获取子项间分隔符占用的高度  
         //params.height最后得到整个ListView完整显示需要的高度   
         listView.setLayoutParams(params);    
     }
	 @Override
    public void finish() {
        super.finish();
        // Applies the same transition used on entry, so closing slides the screen the same way.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

}
