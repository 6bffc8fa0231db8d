/*
 * Shows notifications in a list. Each row gets an avatar loaded by URL, a title built as a
 * SpannableString from the notification's markup content, and a formatted time. getView inflates
 * or reuses a row through a NotificationViewHolder kept in the view tag, then bindItem fills it.
 * Tappable spans and the avatar listener are handed this adapter. handleAction and
 * handlePictureAction take an action string, keep the part before '?' as its name, and route it to
 * openComment, openPoll or openUserProfile. Action strings carry key=value pairs joined by "&&".
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.business.NotificationManager;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.Notification;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    private  List<Notification>notifications;
    
    public NotificationAdapter(Context context,List<Notification>notifications){
           this.notifications=notifications;
           this.context=context;
    }
    
 
    /**
     * Only gotoUserProfile and gotoPoll are acted on here. A null, empty or unknown action does
     * nothing.
     */
    void handlePictureAction(Notification notification){
        
    	String action = notification.getPicture_action();
    	if(action!=null&&!action.isEmpty())
    	{
    	 String actionName = action.split("\\?")[0];
    	
    	if(actionName.equals("gotoUserProfile"))
    		{
    		 openUserProfile(action);
    		}
    	else if(actionName.equals("gotoPoll"))
		{
			 openPoll(action);
		}
    	}
    }

    /**
     * Builds the title text by joining the parsed text pieces, then walks the content nodes again
     * to place spans. Link text is taken to start the content, so an <a> span covers offset 0 up
     * to its text length. linkStart, that length, is where strong highlights and the
     * whole-notification span begin. Any exception from parsing or from span ranges is caught, and
     * the exception text is shown as the title.
     */
    private void bindContent(Notification notification, TextView titleView, View itemView) {
        int linkStart=0;
        try {
            String content = notification.getContent();
            List<String> openLinkTexts=(List<String>)NotificationManager.getInstance().parseContent(content).get("text");
            String text="";
            for(String str:openLinkTexts){
            	// Two choice codes are swapped for fixed display words before the pieces are
            	// joined.
            	if(str.equals("006001")){
            		str="买";
            	}
            	if(str.equals("006002")){
            		str="不买";
            	}
            	text+=str;
            }
            SpannableString ss = new SpannableString(text);
            NodeList nodes = NotificationManager.getInstance().parseContentNodes(content);
            for(int i=0; i<nodes.getLength(); i++) {
                Node item = nodes.item(i);
                if(item.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element)item;
                    if("a".equals(element.getTagName())) {
                        // Double spaces in the action attribute become "&&", the separator the
                        // open methods split on. For example, "gotoPoll?a=1  pollId=7" becomes
                        // "gotoPoll?a=1&&pollId=7".
                        final String action=element.getAttributes().getNamedItem("action").getNodeValue().replaceAll("  ", "\\&&");
                        LinkSpan linkSpan=new LinkSpan(this, action);
                        String showText = element.getFirstChild().getNodeValue();
                        // With link text "Ann", linkStart becomes 3, and a following strong text
                        // of length 5 is coloured from offset 3 to 8.
                        linkStart=showText.length();
                        ss.setSpan(
                                linkSpan,
                                0, 
                                showText.length(), 
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } 
                    else if("strong".equals(element.getTagName())) {
                        ForegroundColorSpan foreground = new ForegroundColorSpan(context.getResources().getColor(R.color.dominanttone));
                        int textLength = element.getFirstChild().getNodeValue().length();
                        ss.setSpan(
                                foreground,
                                linkStart,
                                textLength+linkStart, 
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    else if("choiceCode".equals(element.getTagName())) {
                        String code = element.getFirstChild().getNodeValue();
                        CodeDictionaryRepository.getShortName(code);
                    }
                }
            }
            NotificationSpan notificationSpan=new NotificationSpan(this,notification);
            BackgroundColorSpan backgroundColor=new BackgroundColorSpan(android.R.color.transparent);
            // The transparent background and the NotificationSpan both cover linkStart to the end,
            // which leaves the link region to the LinkSpan alone.
            ss.setSpan(
                    backgroundColor,
                    linkStart,
                    ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                    notificationSpan,
                    linkStart, 
                    ss.length(), 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(ss, TextView.BufferType.SPANNABLE);
        }catch(Exception e) {
            e.printStackTrace(); 
            titleView.setText(Html.fromHtml(e.toString()));
        }
    }

    private void bindItem(NotificationViewHolder holder, Notification notification, View itemView) {
        AppContext appContext = AppContext.getInstance();
        ImageLoader imageLoader = appContext.getImageLoader();

        String imageUrl = appContext.getImageUrl(notification.getPicture_id());

        // Resetting to the default portrait first keeps a recycled row from showing the previous
        // avatar while the new one loads.
        holder.avatar.setImageResource(R.drawable.notification_default_head_portrait);
		imageLoader.displayImage(imageUrl, holder.avatar, appContext.getDisplayImageOptions());
		
        bindContent(notification, holder.titleView, itemView);
        holder.contentView.setText(DateUtils.formatDateString(notification.getCreate_time()));
		
		
    }
    /**
     * Handles gotoComment and gotoPoll actions. A null, empty or unknown action does nothing.
     */
    void handleAction(String action)
    {
    	if(action!=null&&!action.isEmpty())
    	{
    		String actionName = action.split("\\?")[0];
    	
    		if(actionName.equals("gotoComment"))
    		{
    			openComment(action);
    		}
    		else if(actionName.equals("gotoPoll"))
    		{
    			openPoll(action);
    		}
    	}
    }

    final void  openUserProfile(String action){
    	if(action!=null&&!action.isEmpty())
    	{
    		
    		// The user id is the text between the first '=' and the next "&&", so
    		// "gotoUserProfile?userId=42&&k=v" gives "42". Only the id is known, so the other
    		// profile fields get placeholder values before AppStarter opens the profile.
    		String   key_value = action.split("=")[1];
    		 String userId = key_value.split("\\&&")[0];
    		 UserSimpleInfo m =new UserSimpleInfo();
    		 m.setUserId(userId);
    		 m.setUserName("");
    		 m.setProfilePicId("");
    		 m.setGender(Integer.parseInt("2"));
    		 m.setLocationCode("");
    		 m.setDrection(0);
   
    		 new AppStarter().openUserProfile(m, AppState.fragmentManagerHolder);
    	}
    }
    private void openPoll(String action)
    {
    	if(action!=null&&!action.isEmpty())
    	{
    		// The poll id is the value of the second "&&"-separated pair, so
    		// "gotoPoll?a=1&&pollId=7" gives "7". The action needs at least one "&&" with an '='
    		// after it.
    		String   key_value = action.split("\\&&")[1];
    		String pollId = key_value.split("=")[1];
    		
			SettingsNavigator.openPollInfo(context, pollId);
    		

    	}
    }
    
    private void openComment(String action)
    {
    	if(action!=null&&!action.isEmpty())
    	{
    		// The comment id is parsed the same way as the user id in openUserProfile. Opening it
    		// needs a logged-in user; otherwise only a short toast is shown.
    		String  key_value = action.split("=")[1];
    		String commentId = key_value.split("\\&&")[0];
    		
    		AppContext appContext = AppContext.getInstance();
    		
    		if(appContext.getUserInfo() != null)
    		{
    			String  userId = appContext.getUserInfo().getUserId();
    			SettingsNavigator.openComment(context, commentId, 10L, userId, "notification");
    		}
    		else
    		{
    			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
    		}
    		
    	}
    }
    
   @Override
    public int getCount() {
        // A null list counts as empty.
        return notifications==null ? 0 : notifications.size();
    }

    /**
     * Rows are never looked up by position, so getItem and getItemId return placeholders.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notification notification = notifications.get(position);
        NotificationViewHolder holder;
        if(convertView == null) {
            holder = new NotificationViewHolder(this);
            convertView = View.inflate(context, R.layout.item_notification, null);
            holder.avatar = (CircularImage)convertView.findViewById(R.id.circle_img);
            holder.titleView = (TextView)convertView.findViewById(R.id.txt_content);
            holder.contentView = (TextView)convertView.findViewById(R.id.txt_time);
            // Set once per inflated row so that clickable spans in the title can respond to taps.
            holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
            convertView.setTag(holder);
        }
        else {
            holder = (NotificationViewHolder)convertView.getTag();
        }
        if(notification != null) {
            bindItem(holder, notification, convertView);
            // The avatar listener is replaced on each bind, so a recycled row acts on its current
            // notification.
            holder.avatar.setOnClickListener(new NotificationClickListener(this, notification));
        }
        
        return convertView;
    }
}
