// Stand-in for the cocos2d-android engine (not served by any registry): fireworks that draw nothing.
package org.cocos2d.particlesystem;

public class CCParticleFireworks extends CCParticleSystem {
    public static CCParticleSystem node_2() {
        return new CCParticleFireworks();
    }
}
