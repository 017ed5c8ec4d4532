package com.albelix.eventTypeList;

import com.albelix.module.EventTypeModule;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared base for the event-type list and detail screens that sets up analytics. The layoutMode
 * passed by a subclass constructor decides whether createEventLogger builds a custom EventRecorder
 * or uses BaseActivity's logger. addItemAnalytics then adds either one event's identity or the
 * module's filter to a logger.
 */
public abstract class EventTypeBaseActivity extends BaseActivity {

    /**
     * Both subclasses here pass 0, so both take the custom logger branch.
     */
    public final int layoutMode;

    public EventTypeBaseActivity(int layoutMode) {
        super();
        this.layoutMode = layoutMode;
    }

    @Override
    public EventRecorder createEventLogger() {
        // In mode 0 the logger gets the module, its provider id and the source type as head
        // attributes, plus an empty filter object as a detail attribute. Any other mode uses the
        // superclass logger.
        switch (layoutMode) {
            case 0:
                final EventRecorder logger = new EventRecorder();
                logger.module = (EventTypeModule)getModule();
                logger.putHeadAttribute(((EventTypeModule)getModule()).getProviderIdAsString(), "externalIdentityProvider");
                logger.putHeadAttribute(new Integer(getSourceInfo().getSourceType()), "sourceTypeId");
                logger.putDetailAttribute("filter", new JSONObject());
                EventTypeModule  module =(EventTypeModule) this.getModule();

                return logger;
            default:
                return super.createEventLogger();
        }
    }


    /**
     * With an event, this stores its id, name and a type object holding the category id under
     * itemDetail, and the type is left out when there is no category. Without an event, the
     * module's filter string is parsed as JSON and stored under filter, and a string that is not
     * valid JSON is skipped silently.
     */
    public void addItemAnalytics(Event event, AnalyticsEvent logger) {

        Map<String,Object> item = new HashMap<>();

        if(event!=null){
            item.put("itemId", event.getId());
            item.put("itemName", event.getName());
            if(event.getCategory()!=null){
                JSONObject type = new JSONObject();
                try{
                    // If the put fails, the empty type object is still attached.
                    type.put("id", event.getCategory().getId());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                item.put("type",type);
            }
            logger.putDetailAttribute("itemDetail",item);

        }else{
            EventTypeModule eventTypeModule = (EventTypeModule) getModule();
            if(eventTypeModule!=null){
                try{
                    JSONObject filterObj = new JSONObject(eventTypeModule.getFilters());
                    logger.putDetailAttribute("filter",filterObj);
                }catch (JSONException e){
                }
            }
        }
    }
}
