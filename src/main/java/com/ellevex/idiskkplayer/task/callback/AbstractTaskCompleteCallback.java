/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.ellevex.idiskkplayer.task.callback;

public abstract class AbstractTaskCompleteCallback {

}
