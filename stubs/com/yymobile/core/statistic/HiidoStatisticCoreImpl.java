// Stand-in for the host's statistics core: keeps the events it is sent, as "uid eventId/label {properties}".
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.ArrayList;
import java.util.List;

public class HiidoStatisticCoreImpl implements IHiidoStatisticCore {
    private final List<String> mEvents = new ArrayList<>();

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        mEvents.add(uid + " " + eventId + "/" + label);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        mEvents.add(uid + " " + eventId + "/" + label + " " + property);
    }

    public List<String> getEvents() {
        return mEvents;
    }
}
