/*
 * Wraps a list of PlanClazz entries, a static nested class holding two Strings, id and planitem2,
 * with plain accessors. data is null until setData stores the caller's list.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class DyPlanClazzBean {

    private List<PlanClazz> data;

    public List<PlanClazz> getData() {
        return data;
    }

    public void setData(List<PlanClazz> data) {
        this.data = data;
    }

    public static class PlanClazz {

        private String id;
        private String planitem2;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlanitem2() {
            return planitem2;
        }

        public void setPlanitem2(String planitem2) {
            this.planitem2 = planitem2;
        }
    }
}
