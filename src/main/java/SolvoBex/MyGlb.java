package SolvoBex;

/**
 * Global constants of the application. They are not final: MyTimerHandler.ShiftStaticConst moves
 * the TIM_ and MAX_TIMERS values by reflection when the timers are merged into a host.
 */
public class MyGlb {
	public static int TIM_COMPUGAPTIME = 1;
	public static int MAX_TIMERS = 1;
	public static int FRM_CRUSCOTTO = 1;
}
