/*
 * Analytics contract: start and stop a session, send a generic event, or report level entry,
 * retry, pass, failure and skip.
 */
package com.melverio.api.tracker;

public interface EventTracker {

	void start();
	
	void stop();
	
	void logEvent(String category, String label, String action, Long value);

    void logLevelEnter(Long level);
    
    void logLevelRetry(Long level);
    
    void logLevelPass(Long level, Long score);
    
    void logLevelFailed(Long level, Long score);
    
    void logLevelSkip(Long level, Long score);
    
}
