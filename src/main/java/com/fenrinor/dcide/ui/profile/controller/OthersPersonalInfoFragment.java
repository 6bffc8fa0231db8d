/*
 * Shows another user's public profile from the SummaryInfo passed as "user_info". initViews fills
 * name, gender, area name, body shape and avatar straight from it. initViews also starts
 * getDisplayStyle, which asks UserPollService for that user's display settings and hands the reply
 * to a SummaryCallback holding this fragment and the same SummaryInfo. showBody and showBirthDay
 * then use setting codes to decide whether body shape and birthday are shown and in what form, so
 * the birthday text keeps the layout's value until showBirthDay runs.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.BodyshapeRepository;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.business.auth.GenderHelper;
import com.fenrinor.dcide.model.SummaryInfo;
import com.fenrinor.dcide.util.DateUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OthersPersonalInfoFragment extends BaseFragment {

    static Logger logger = LoggerFactory.getLogger(OthersPersonalInfoFragment.class);

    /**
     * The birthday and body-shape views are kept as fields because showBirthDay and showBody set
     * them after initViews has returned.
     */
    private TextView txt_birthday;

    private TextView txt_birthday_hint;

    private TextView txt_bodyshape;

    private TextView txt_bodyshape_hint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_others_info, container, false);//关联布局文件

        Bundle bundle = getArguments();
        SummaryInfo userInfo = (SummaryInfo) bundle.getSerializable("user_info");

        initViews(userInfo, root);

        return root;
    }

    private void getDisplayStyle(SummaryInfo userInfo)
    {
        UserPollService.getInstance().getDisplayStyle(getActivity(), userInfo.getUser_id(),
                new SummaryCallback(this, userInfo));
    }

    private void initViews(SummaryInfo userInfo, View root)
    {
        ImageButton backBtn = (ImageButton) root.findViewById(R.id.imgBtn_back);
        ImageView headview = (ImageView) root.findViewById(R.id.imgview_head);
        TextView usernameText = (TextView) root.findViewById(R.id.txt_username);
        TextView genderText = (TextView) root.findViewById(R.id.txt_gender);
        TextView locationText = (TextView) root.findViewById(R.id.txt_location);
        txt_birthday = (TextView) root.findViewById(R.id.txt_birthday);
        txt_birthday_hint = (TextView) root.findViewById(R.id.txt_birthday_hint);
        txt_bodyshape = (TextView) root.findViewById(R.id.txt_bodyshape);
        txt_bodyshape_hint = (TextView) root.findViewById(R.id.txt_bodyshape_hint);

        // Started before the other views are filled; the reply comes back through SummaryCallback,
        // and showBody may then overwrite the body shape text set a few lines below.
        getDisplayStyle(userInfo);

        String female = new GenderHelper().getFemaleCode();
        // Only an exact match with the female code picks the female placeholder; every other
        // gender value, unknown ones included, gets the male one.
        if(userInfo.getGender().equals(female))
            headview.setImageResource(R.drawable.head_female_default_2x);
        else
            headview.setImageResource(R.drawable.head_male_default_2x);

        usernameText.setText(userInfo.getUser_name());
        genderText.setText(new GenderHelper().getGenderName(userInfo.getGender()));
        String loc = userInfo.getLocation_code();
        AreaAddressRepository addr = new AreaAddressRepository();
        String fullname = addr.getFullAreaName(loc);
        locationText.setText(fullname);
        BodyshapeRepository bodyshaperepo = new BodyshapeRepository();
        txt_bodyshape.setText(bodyshaperepo.getBodyshapeNameByCode(userInfo.getBody_shape()));
        // The placeholder set above stays in headview until displayImage replaces it with the
        // picture loaded from the URL built from this original-picture id.
        String oid = userInfo.getProfile_picture_original_id();

        // 头像
        AppContext.getInstance().getImageLoader().displayImage(AppContext.getInstance().getImageUrl(oid), headview);

        backBtn.setOnClickListener(new OthersPersonalInfoBackListener(this));

        // 顶层栏标题
        TextView titleText = (TextView) root.findViewById(R.id.txt_title);
        titleText.setText(userInfo.getUser_name());
    }

    final void showBody(SummaryInfo userInfo, String body_age)
    {
        // Code "0" shows the hint and the real body shape name; any other value hides the hint and
        // shows the generic bodyshape string instead.
        if(body_age.equals("0"))
        {
            txt_bodyshape_hint.setVisibility(View.VISIBLE);
            txt_bodyshape.setText(new BodyshapeRepository().getBodyshapeNameByCode(userInfo.getBody_shape()));
        }
        else
        {
            txt_bodyshape_hint.setVisibility(View.GONE);
            txt_bodyshape.setText(R.string.bodyshape);
        }
    }

    /**
     * birthday is split on '-' as year-month-day. Code "1" shows month-day ("1990-07-15" gives
     * "07-15"), "2" shows the full string, and "3" shows the zodiac sign. Any other code hides the
     * hint and shows the generic constellation string.
     */
    final void showBirthDay(SummaryInfo userInfo, String birth_show) {
        String birthday = userInfo.getBirthday();
        if(birth_show.equals("1")) {
            txt_birthday_hint.setVisibility(View.VISIBLE);
            txt_birthday.setText(birthday.split("-")[1]+"-"+birthday.split("-")[2]);
        }
        else if (birth_show.equals("2")){
            txt_birthday_hint.setVisibility(View.VISIBLE);
            txt_birthday.setText(birthday);
        }
        else if(birth_show.equals("3")) {
            txt_birthday_hint.setVisibility(View.VISIBLE);
            int year = Integer.valueOf(birthday.split("-")[0]);
            int month = Integer.valueOf(birthday.split("-")[1]);
            int day = Integer.valueOf(birthday.split("-")[2]);
            Calendar cal = Calendar.getInstance();
            // Calendar months start at 0, so month 7 from the string is passed as 6 (JULY); the
            // time-of-day fields keep their current values.
            cal.set(year, month - 1, day);
            String s = DateUtils.getZodiacSign(cal);
            txt_birthday.setText(s);
        } else {
            txt_birthday_hint.setVisibility(View.GONE);
            txt_birthday.setText(R.string.constellation);
        }
    }
}
