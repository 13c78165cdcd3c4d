// Stand-in for the cocos2d-android engine's Action (no registry serves the engine).
package org.cocos2d.actions.base;

public class Action {
}
