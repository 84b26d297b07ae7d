package com.ralvovan.http;

/**
 * Shared in-memory store of generated reports/images with time limits: new MemoryResource(60000, 300000); get/put by name, session timeout, one-time setup flag.
 */
public class MemoryResource {

    public MemoryResource(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Shared in-memory store of generated reports/images with time limits");
    }

    public Object get(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: MemoryResource.get: Shared in-memory store of generated reports/images with time limits");
    }

    public boolean isFinishSetup() {
        throw new UnsupportedOperationException("NOT WRITTEN: MemoryResource.isFinishSetup: Shared in-memory store of generated reports/images with time limits");
    }

    public void put(String s, ReportSession reportSession) {
        throw new UnsupportedOperationException("NOT WRITTEN: MemoryResource.put: Shared in-memory store of generated reports/images with time limits");
    }

    public void setFinishSetup(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: MemoryResource.setFinishSetup: Shared in-memory store of generated reports/images with time limits");
    }

    public void setSessionTimeOut(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: MemoryResource.setSessionTimeOut: Shared in-memory store of generated reports/images with time limits");
    }
}
