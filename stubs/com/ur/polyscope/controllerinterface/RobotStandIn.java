// Stand-in for the robot: publishes its state and arm a few times a second on its own clock.
package com.ur.polyscope.controllerinterface;

import com.ur.lang.react.Recipe;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Joint;
import com.ur.monitor.model.JointMode;
import com.ur.monitor.model.JointType;
import com.ur.util.event.EventManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;

@Singleton
public class RobotStandIn {
    private final EventManager eventManager;
    private final Recipe<Arm> armRecipe;
    private final long createdAt = System.currentTimeMillis();
    private final Random random = new Random();

    @Inject
    public RobotStandIn(EventManager eventManager, @Source(Arm.class) Recipe<Arm> armRecipe) {
        this.eventManager = eventManager;
        this.armRecipe = armRecipe;
    }

    public void start() {
        new Timer("robot-stand-in", true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                publishState();
                armRecipe.publish(buildArm());
            }
        }, 0, 250);
    }

    public long controllerTime() {
        return System.currentTimeMillis() - createdAt + 1;
    }

    private void publishState() {
        final RobotState state = new RobotState();
        state.timestamp = controllerTime();
        state.robotVoltage48V = 48f + vary(0.2f);
        state.robotCurrent = 1.5f + vary(0.5f);
        state.masterIOCurrent = 0.1f;
        state.toolCurrent = 0.05f;
        state.masterTemperature = 35f + vary(0.5f);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (RobotStateListener listener : eventManager.getListeners(RobotStateListener.class)) {
                    listener.updateRobotState(state);
                }
            }
        });
    }

    private Arm buildArm() {
        final Joint[] joints = new Joint[JointType.values().length];
        for (JointType type : JointType.values()) {
            joints[type.getJointNumber()] = new Joint(type, JointMode.JOINT_RUNNING_MODE,
                    48f + vary(0.2f), 0.5f + vary(0.3f), 30f + vary(1f));
        }
        return new Arm() {
            @Override
            public Joint getJoint(JointType jointType) {
                return joints[jointType.getJointNumber()];
            }
        };
    }

    private float vary(float amount) {
        return (random.nextFloat() * 2 - 1) * amount;
    }
}
