// Stand-in for the cocos2d-android engine (not served by any registry): a plain node that keeps its settings.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

public class CCParticleSystem extends CCNode {
    private float duration;
    private boolean blendAdditive;

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setBlendAdditive(boolean additive) {
        blendAdditive = additive;
    }
}
