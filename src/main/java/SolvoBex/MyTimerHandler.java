/*
 * Sets up one application timer and merges it into another TimerHandler's timer array, then moves
 * MyGlb's timer index constants by the offset that merge chose. The constructor fills the timer's
 * slot. On the first run, AppendTo fixes the static TIM_OFFSET and shifts the constants through
 * ShiftStaticConst. readObject and writeObject save and restore that offset and FilledTo, so a
 * restored process first undoes its current shift and then applies the saved one.
 */
package SolvoBex;

import com.progamma.is.ATimer;
import com.progamma.is.Glb;
import com.progamma.is.TimerHandler;
import com.progamma.is.WebEntryPoint;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

public final class MyTimerHandler extends TimerHandler implements Serializable{

    /**
     * The timer's slot comes from MyGlb.TIM_COMPUGAPTIME, so it follows whatever shift has already
     * been applied to that constant.
     */
    public MyTimerHandler(WebEntryPoint par) {
        super(par);

        Timers[MyGlb.TIM_COMPUGAPTIME] = new ATimer();
        Timers[MyGlb.TIM_COMPUGAPTIME].iGuid = "700AAF6A-0CF4-41AB-96E8-DB0704BF4250";
        Timers[MyGlb.TIM_COMPUGAPTIME].Index = MyGlb.TIM_COMPUGAPTIME;
        Timers[MyGlb.TIM_COMPUGAPTIME].Code = "COMPUGAPTIME";
        Timers[MyGlb.TIM_COMPUGAPTIME].NumTicks = 0;
        Timers[MyGlb.TIM_COMPUGAPTIME].Interval = 3600;
        Timers[MyGlb.TIM_COMPUGAPTIME].InitialEnabled = true;
        Timers[MyGlb.TIM_COMPUGAPTIME].set_bEnabled(true);
        Timers[MyGlb.TIM_COMPUGAPTIME].ServerSession = true;
    }

    /**
     * In the first branch, TIM_OFFSET is already set, so this instance's timers sit at their final
     * positions and are copied in place over the destination's entries.
     */
    public void AppendTo(TimerHandler Dst){
        if (Timers.length>0){
            ATimer[] oldTimers;
            if (TIM_OFFSET != -1){
                oldTimers = Dst.Timers;
                Dst.Timers = new ATimer[Math.max(Timers.length,oldTimers.length)];
                System.arraycopy(oldTimers,0,Dst.Timers,0,oldTimers.length);
                System.arraycopy(Timers,TIM_OFFSET+1,Dst.Timers,TIM_OFFSET+1,Timers.length-(TIM_OFFSET+1));

            }
            else{
                // For example, with a destination of 3 entries, FilledTo 0 and two local slots
                // (slot 0 empty), idx is 3, the new array has 4 slots, and the timer goes to slot
                // 3 with Index 3.
                int idx = Math.max(Dst.Timers.length,FilledTo);
                if (idx==0) idx=1; // Cuz Timers[0] is null
                oldTimers=Dst.Timers;
                Dst.Timers = new ATimer[idx + Timers.length-1];
                System.arraycopy(oldTimers,0,Dst.Timers,0,oldTimers.length);
                ATimer t;
                for (int i = 1; i<Timers.length; i++){
                    t = Timers[i];
                    if (t!=null){
                        if (t.IdxForm>0)
                            t.IdxForm+= Glb.FilledTo;
                        t.Index=idx;
                        Dst.Timers[idx++]=t;
                    }
                }
            }

            FilledTo = Math.max(Dst.Timers.length, FilledTo);
            if (TIM_OFFSET==-1){
                // Continuing that example, Timers[1].Index is now 3, so TIM_OFFSET becomes 2 and
                // every TIM_ constant grows by 2. This needs Timers[1] to be non-null.
                TIM_OFFSET=Timers[1].Index-1; // Cuz Timers[0] is null
                ShiftStaticConst(MainFrm,TIM_OFFSET);
            }
        }
    }

    /**
     * Static, so shared by every instance; -1 means no merge has happened yet.
     */
    static int TIM_OFFSET=-1;
  	/**
  	 * Each call adds Offset to MyGlb's TIM_* and MAX_TIMERS fields, so a second call shifts
  	 * them again; nothing moves while TIM_OFFSET is -1. Failures are only printed, which leaves
  	 * the constants unshifted.
  	 */
  	public static void ShiftStaticConst(WebEntryPoint MainFrm,int Offset){
        if (TIM_OFFSET!=-1){
            try{
                Class Cls;
                Field[] Props;
                Field p;
                String tn=(Glb.ClassWithPackage(MainFrm.getClass())?MainFrm.getClass().getPackage().getName()+".":"");
                Cls=Class.forName(tn+"MyGlb");
                Props=Cls.getFields();
                for (int j=0; j<Props.length; j++){
                    p = Props[j];
                    if (p.getName().startsWith("TIM_") || p.getName().equals("MAX_TIMERS"))
                        p.setInt(null,p.getInt(null)+Offset);
                }
            }
            catch (Exception ex){
                ex.printStackTrace(System.err);
            }
        }
    }

   	/**
   	 * Reads the values in the same order writeObject writes them. If the saved offset is -1, the
   	 * final shift does nothing.
   	 */
   	public static void readObject(WebEntryPoint MainFrm,ObjectInputStream in) throws Exception{
        if (TIM_OFFSET!=-1){
            // Goes back to plain value
            ShiftStaticConst(MainFrm,-TIM_OFFSET);
        }
        TIM_OFFSET=in.readInt();
        FilledTo=in.readInt();
        ShiftStaticConst(MainFrm,TIM_OFFSET);
    }

   	public static void writeObject(WebEntryPoint MainFrm,ObjectOutputStream out) throws Exception{
        out.writeInt(TIM_OFFSET);
        out.writeInt(FilledTo);
    }

}
