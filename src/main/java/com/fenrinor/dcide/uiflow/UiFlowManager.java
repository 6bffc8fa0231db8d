/*
 * Loads the UI flow XML from a raw resource once, when the singleton is built, into a map from
 * full class name to UiComponent, each with its named links. Navigation methods look up the source
 * by its runtime class name and follow a link name to a target component. They then either replace
 * the source fragment in its container with a new target instance, or start the target activity by
 * intent. Back methods pop the support fragment back stack after resetting, or passing arguments
 * to, the fragment at the top. Every method that starts a screen catches and logs its exceptions.
 */
package com.fenrinor.dcide.uiflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.base.ResultCallback;
import com.fenrinor.dcide.util.StreamUtil;
import com.fenrinor.dcide.util.XmlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Ui Flow Manager , give method can change activity or
 * UI Component
 */
public class UiFlowManager {

    /**
     * Marker class, not instantiable
     */
    Class markerClass = Uninstantiable.class;

    /**
     * Keyed by package prefix plus name attribute; a later element with the same name replaces the
     * earlier one.
     */
    private Map<String, UiComponent> components = new HashMap<String, UiComponent>();

    private Logger logger = LoggerFactory.getLogger(UiFlowManager.class);

    /**
     * Reads and parses the config synchronously, so the first getInstance call pays this cost, and
     * AppContext must already be set up by then.
     */
    UiFlowManager() {
        String xmlConfig = StreamUtil.readToString(AppContext.getInstance().getResources().openRawResource(R.raw.uiflow_conf), "utf-8");
        parseConfig(xmlConfig);
    }

    public static UiFlowManager getInstance() {
        return InstanceHolder.instance;
    }

    private void parseConfig(String config) {
        // The root element's package attribute prefixes every component name and link target, so
        // keys compare equal to Class.getName() results.
        Document doc = XmlUtil.parseXml(config);

        String prefix = doc.getDocumentElement().getAttribute("package");

        NodeList node = doc.getDocumentElement().getChildNodes();

        for (int i = 0; i < node.getLength(); i++) {
            // Type 1 is an element node, so whitespace text and comments between elements are
            // skipped.
            if (node.item(i).getNodeType() != 1) {
                continue;
            }

            Element eachFlow = (Element) node.item(i);
            UiComponent component = new UiComponent();
            component.parse(eachFlow, prefix);

            NodeList linkNodes = eachFlow.getChildNodes();
            for (int j = 0; j < linkNodes.getLength(); j++) {
                if (linkNodes.item(j).getNodeType() != 1) {
                    continue;
                }

                Element linkElement = (Element) linkNodes.item(j);
                FlowLink link = new FlowLink();
                link.parse(linkElement, prefix);
                // Links are keyed by their unprefixed name; a repeated name within one component
                // keeps the last one.
                component.addLink(link.getName(), link);
            }
            components.put(component.getName(), component);
        }
    }

    /**
     * Resolve ui component, use current component and link name return target
     * ui component.
     *
     * @param srcFragment
     * @param linkName
     * @return
     */
    public UiComponent resolveComponent(BaseFragment srcFragment, String linkName) {
        // The key is the runtime class, so a subclass of a configured fragment has no entry of its
        // own.
        String srcFragmentName = srcFragment.getClass().getName();

        // find ui component
        UiComponent component = components.get(srcFragmentName);
        if (component == null) {
            throw new RuntimeException("src fragment :" + srcFragmentName + " relation uicomdes is null");
        }

        // find link from ui component
        FlowLink flowLink = component.getLink(linkName);
        // look up the target component named by the link
        UiComponent result = components.get(flowLink.getTarget());
        // An unknown link name leaves flowLink null, and getTarget then throws
        // NullPointerException. A target missing from the map returns null.
        return result;
    }

    /**
     * Go back and reset the previous fragment in the back stack.
     *
     * @param activity
     * @param srcFragment
     */
    public void goBackAndReset(FragmentActivity activity, BaseFragment srcFragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            logger.warn("packstack count is 0");
            return;
        }

        fm.getBackStackEntryAt(count - 1).getId();
        List<Fragment> items = fm.getFragments();
        // Treats position count - 1 of the fragment list as the fragment to reset; with two back
        // stack entries that is index 1.
        BaseFragment fragment = (BaseFragment)items.get(count -1);
        fragment.resetBackReturnCode();
        // The pop runs before this method returns, unlike popBackStack.
        fm.popBackStackImmediate();
    }

    /**
     * Go back with arguments, Set source fragment arguments to target activites
     * (figure is show).
     *
     * @param activity
     * @param srcFragment
     * @param args
     */
    public void goBackWithArguments(FragmentActivity activity, BaseFragment srcFragment, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            logger.warn("packstack count is 0");
            return;
        }

        // With null args nothing is passed back and the stack is simply popped.
        if (args != null) {
            fm.getBackStackEntryAt(count - 1).getId();
            // The source class name is passed with the arguments to identify the sender.
            List<Fragment> items = fm.getFragments();
            ((BaseFragment) items.get(count - 1)).setBackArguments(args, srcFragment.getClass().getName());
        }

        fm.popBackStackImmediate();
    }

    /**
     * Start Fragment, Start other fragment with link name.
     *
     * @param activity
     * @param srcFragment
     * @param linkName
     */
    public void startFragment(FragmentActivity activity, BaseFragment srcFragment, String linkName, Bundle args) {
        try {
            // resolve target component
            UiComponent component = resolveComponent(srcFragment, linkName);
            String targetFragmentClass = component.getName();
            // new an target fragment
            Class targectCls = Class.forName(targetFragmentClass);
            // newInstance needs a public no-argument constructor on the target fragment; otherwise
            // the exception is logged and nothing starts.
            BaseFragment targetFragment = (BaseFragment) targectCls.newInstance();
            // The source's id is used as the container for replace, so the target takes the
            // source's place.
            int containerId = srcFragment.getId();

            if (args != null) {
                targetFragment.setArguments(args);
            }

            // replace current fragment with target fragment
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The four animations are enter, exit, pop enter and pop exit, so back navigation
            // slides the other way.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);

            fragmentTransaction.replace(containerId, targetFragment);
            // Adding to the back stack lets Back and the goBack methods return to the source
            // fragment.
            fragmentTransaction.addToBackStack((String) null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


    public void startActivityForResult(FragmentActivity activity, BaseFragment srcFragment, String linkName, Bundle args, int requestCode, ResultCallback callback) {
        try {
            // resolve target component
            UiComponent component = resolveComponent(srcFragment, linkName);
            String targetActivityClass = component.getName();
            // load target activity class
            Class cls = Class.forName(targetActivityClass);

            Intent newIntent = new Intent(activity, cls);


            // Only the exact value FLAG_ACTIVITY_SINGLE_TOP is recognised; any other value, or
            // none, leaves the intent's flags unset.
            String _flag = component.getAttribute("intent-flag");

            if (_flag != null && _flag.equals("FLAG_ACTIVITY_SINGLE_TOP")) {
                newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            if (args != null)
                newIntent.putExtras(args);

            // Started through the fragment, so the result is routed back to that fragment.
            srcFragment.startActivityForResult(newIntent, requestCode);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


    public void startActivityFromFragment(FragmentActivity activity, String linkName, Bundle args) {
        try {

            // The key is the activity's own class name, so the activity needs an entry in the
            // config.
            String srcFragmentName = activity.getClass().getName();

            // find ui component
            UiComponent component = components.get(srcFragmentName);
            if (component == null) {
                throw new RuntimeException("src fragment :" + srcFragmentName + " relation uicomdes is null");
            }

            // find link from ui component
            FlowLink flowLink = component.getLink(linkName);
            // look up the target component named by the link
            UiComponent target = components.get(flowLink.getTarget());


            // An unknown link name throws above and is caught below. A missing target reaches
            // startActivityByComponent as null and fails inside it.
            startActivityByComponent(activity, linkName, target, args);

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    public void startActivityByComponent(FragmentActivity activity, String linkName, UiComponent component, Bundle args) {
        try {
            String targetFragmentClass = component.getName();
            // Starts the component's class as an activity without checking its type, and expects
            // no result.
            Class cls = Class.forName(targetFragmentClass);

            Intent newIntent = new Intent(activity, cls);


            String _flag = component.getAttribute("intent-flag");

            // setFlags replaces any flags already on the intent rather than adding to them.
            if (_flag != null && _flag.equals("FLAG_ACTIVITY_SINGLE_TOP")) {
                newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            if (args != null)
                newIntent.putExtras(args);

            activity.startActivity(newIntent);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


}
