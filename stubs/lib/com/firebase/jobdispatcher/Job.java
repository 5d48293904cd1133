/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves: a job,
 * the JobService class that runs it and its tag, made by FirebaseJobDispatcher.newJobBuilder().
 * Written from the app's callers.
 */
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {
    private final String service;
    private final String tag;

    Job(String service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getService() {
        return service;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null) throw new IllegalStateException("a job needs its JobService class");
            if (tag == null) throw new IllegalStateException("a job needs a tag");
            return new Job(service.getName(), tag);
        }
    }
}
