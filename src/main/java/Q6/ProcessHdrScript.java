/*
 * Wraps the RenderScript program "process_hdr". The constructor assembles its bitcode, and many
 * synchronized setters write allocation, float and int globals by slot number. The two stage
 * methods then run kernels 1 and 2 from an input U8_4 allocation into an output of the same shape.
 * A slot number must match the order the compiled script exports its globals. Otherwise a value
 * lands in the wrong variable, or the call fails in the runtime.
 */
package Q6;

import p5.PlayerCallback;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public final class ProcessHdrScript extends ScriptC
{
    public final int channelCount;
    public final Element rgbaElement;

    public ProcessHdrScript(RenderScript renderscript)
    {
        // Each bitcode array is built from two sources: the first 8192 bytes at offset 0, then the
        // rest at offset 8192. That gives 8192 + 6880 = 15072 bytes for the 32-bit array and 8192
        // + 7744 = 15936 for the 64-bit array.
        byte abyte0[] = new byte[15072];
        System.arraycopy(PlayerCallback.b(), 0, abyte0, 0, 8192);
        System.arraycopy(PlayerCallback.c(), 0, abyte0, 8192, 6880);
        byte abyte1[] = new byte[15936];
        System.arraycopy(PlayerCallback.d(), 0, abyte1, 0, 8192);
        System.arraycopy(PlayerCallback.e(), 0, abyte1, 8192, 7744);
        super(renderscript, "process_hdr", abyte0, abyte1);
        Element.ALLOCATION(renderscript);
        Element.I32(renderscript);
        Element.F32(renderscript);
        channelCount = 2;
        rgbaElement = Element.U8_4(renderscript);
    }

    /**
     * Validates both allocations before the kernel reads ain and writes aout. Both must be U8_4,
     * and they must have the same count, X, Y and Z sizes, faces and mipmaps. For example, a
     * 1920x1080 input with a 1920x1088 output throws.
     */
    public final void forEachHdrStage1(Allocation allocation, Allocation allocation1)
    {
        if(!allocation.getType().getElement().isCompatible(rgbaElement))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        if(!allocation1.getType().getElement().isCompatible(rgbaElement))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        Type type;
        Type type1;
        type = allocation.getType();
        type1 = allocation1.getType();
        // The shape check runs only after both element checks, so a type mismatch is reported
        // first.
        if(type.getCount() != type1.getCount() || type.getX() != type1.getX() || type.getY() != type1.getY() || type.getZ() != type1.getZ() || type.hasFaces() != type1.hasFaces() || type.hasMipmaps() != type1.hasMipmaps())
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        // No LaunchOptions are passed, so the kernel covers every cell of the allocations.
        forEach(1, allocation, allocation1, null, null);
    }

    /**
     * Applies the same checks as stage 1, then launches kernel slot 2.
     */
    public final void forEachHdrStage2(Allocation allocation, Allocation allocation1)
    {
        if(!allocation.getType().getElement().isCompatible(rgbaElement))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        if(!allocation1.getType().getElement().isCompatible(rgbaElement))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        Type type;
        Type type1;
        type = allocation.getType();
        type1 = allocation1.getType();
        if(type.getCount() != type1.getCount() || type.getX() != type1.getX() || type.getY() != type1.getY() || type.getZ() != type1.getZ() || type.hasFaces() != type1.hasFaces() || type.hasMipmaps() != type1.hasMipmaps())
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        forEach(2, allocation, allocation1, null, null);
    }

    /**
     * Setters 1 to 6 bind allocations to globals. Being synchronized, two threads cannot
     * interleave writes to this script's globals through these methods.
     */
    public final synchronized void setAllocation1(Allocation allocation)
    {
        setVar(1, allocation);
    }

    public final synchronized void setAllocation2(Allocation allocation)
    {
        setVar(2, allocation);
    }

    public final synchronized void setAllocation3(Allocation allocation)
    {
        setVar(3, allocation);
    }

    public final synchronized void setAllocation4(Allocation allocation)
    {
        setVar(4, allocation);
    }

    public final synchronized void setAllocation5(Allocation allocation)
    {
        setVar(5, allocation);
    }

    public final synchronized void setAllocation6(Allocation allocation)
    {
        setVar(6, allocation);
    }

    /**
     * Float setters cover slots 21 to 34, plus 43 and 46. Each writes one float global used by
     * kernel launches made after the call.
     */
    public final synchronized void setFloat21(float f)
    {
        setVar(21, f);
    }

    public final synchronized void setFloat22(float f)
    {
        setVar(22, f);
    }

    public final synchronized void setFloat23(float f)
    {
        setVar(23, f);
    }

    public final synchronized void setFloat24(float f)
    {
        setVar(24, f);
    }

    public final synchronized void setFloat25(float f)
    {
        setVar(25, f);
    }

    public final synchronized void setFloat26(float f)
    {
        setVar(26, f);
    }

    public final synchronized void setFloat27(float f)
    {
        setVar(27, f);
    }

    public final synchronized void setFloat28(float f)
    {
        setVar(28, f);
    }

    public final synchronized void setFloat29(float f)
    {
        setVar(29, f);
    }

    public final synchronized void setFloat30(float f)
    {
        setVar(30, f);
    }

    public final synchronized void setFloat31(float f)
    {
        setVar(31, f);
    }

    public final synchronized void setFloat32(float f)
    {
        setVar(32, f);
    }

    public final synchronized void setFloat33(float f)
    {
        setVar(33, f);
    }

    public final synchronized void setFloat34(float f)
    {
        setVar(34, f);
    }

    /**
     * Slots 43 and 46 sit apart from the run 21 to 34, so the number in the name is the slot
     * itself, not a position in a list.
     */
    public final synchronized void setFloat43(float f)
    {
        setVar(43, f);
    }

    public final synchronized void setFloat46(float f)
    {
        setVar(46, f);
    }

    /**
     * Int setters cover slots 7 to 20, plus 41 and 47. These write int globals in the same way the
     * float setters do.
     */
    public final synchronized void setInt10(int i)
    {
        setVar(10, i);
    }

    public final synchronized void setInt11(int i)
    {
        setVar(11, i);
    }

    public final synchronized void setInt12(int i)
    {
        setVar(12, i);
    }

    public final synchronized void setInt13(int i)
    {
        setVar(13, i);
    }

    public final synchronized void setInt14(int i)
    {
        setVar(14, i);
    }

    public final synchronized void setInt15(int i)
    {
        setVar(15, i);
    }

    public final synchronized void setInt16(int i)
    {
        setVar(16, i);
    }

    public final synchronized void setInt17(int i)
    {
        setVar(17, i);
    }

    public final synchronized void setInt18(int i)
    {
        setVar(18, i);
    }

    public final synchronized void setInt19(int i)
    {
        setVar(19, i);
    }

    public final synchronized void setInt20(int i)
    {
        setVar(20, i);
    }

    /**
     * Slot 41 falls between the float slots 34 and 43.
     */
    public final synchronized void setInt41(int i)
    {
        setVar(41, i);
    }

    public final synchronized void setInt47(int i)
    {
        setVar(47, i);
    }

    /**
     * Slots 7 to 9 begin the int run that continues at setInt10.
     */
    public final synchronized void setInt7(int i)
    {
        setVar(7, i);
    }

    public final synchronized void setInt8(int i)
    {
        setVar(8, i);
    }

    public final synchronized void setInt9(int i)
    {
        setVar(9, i);
    }
}
