/*
 * Contract for work identified by a UUID and run through executePeriodically.
 */
package com.esri.kgs.periodic.execution;

import java.util.UUID;

public interface IPeriodicExecution {

    UUID getID();

    void executePeriodically();
}
