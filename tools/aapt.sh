#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, their classes into target/classes, then
# links the app's resources with theirs through Debian's aapt: writes the R classes under target/generated-sources/r, the resource apk that Robolectric loads,
# and the test_config.properties that points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p "$gen" "$t/test-classes/com/android/tools" src/main/assets
python3 - "$t" <<'PY'
import os, sys, zipfile, io, struct
t = sys.argv[1]
# A library built on the old support library (vlayout) is linked against AndroidX as Jetifier
# does: its class files' names of support classes become the AndroidX ones.
SUPPORT = [(b"android/support/v7/widget/", b"androidx/recyclerview/widget/"),
           (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
           (b"android/support/v4/view/", b"androidx/viewpager/widget/"),
           (b"android/support/annotation/", b"androidx/annotation/")]
def jetify(path):
    data = open(path, "rb").read()
    if b"android/support/" not in data:
        return
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    i, k = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + n]
            for old, new in SUPPORT:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + n
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        k += 2 if tag in (5, 6) else 1
    out += data[i:]
    open(path, "wb").write(bytes(out))
for f in sorted(os.listdir(t + "/aar-files")):
    d = t + "/aars/" + f[:-4]
    if os.path.exists(d + "/AndroidManifest.xml"):
        continue
    with zipfile.ZipFile(t + "/aar-files/" + f) as aar:
        aar.extractall(d)
        for n in aar.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                jar = zipfile.ZipFile(io.BytesIO(aar.read(n)))
                jar.extractall(t + "/classes")
                for c in jar.namelist():
                    if c.endswith(".class"):
                        jetify(t + "/classes/" + c)
PY
res=(-S src/main/res)
pkgs=com.pelnevel.android.report.mobile_campus.reading:com.pelnevel.android.lyyd.base:com.pelnevel.android.lyyd.contact:com.pelnevel.android.lyyd.feedback:com.pelnevel.android.lyyd.inspection:com.pelnevel.android.lyyd.meeting:com.pelnevel.android.lyyd.oa:com.pelnevel.android.lyyd.report.baseapp:com.pelnevel.android.lyyd.schedule:com.pelnevel.android.lyyd.school:com.pelnevel.android.lyyd.score:com.pelnevel.android.lyyd.social:com.pelnevel.android.lyyd.student_report:com.pelnevel.android.lyyd.student_score:com.pelnevel.android.lyyd.timetable
for aar in "$t"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$aar/res" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/resources.ap_" --extra-packages "$pkgs"
# androidx.appcompat's layout and string ids stand in the first commit's R$layout and R$string.
python3 - "$gen/androidx/appcompat/R.java" <<'PY'
import re, sys
p = sys.argv[1]
s = open(p).read()
for name in ("layout", "string"):
    s = re.sub(r"\n    public static final class %s \{.*?\n    \}\n" % name, "\n", s, flags=re.S)
open(p, "w").write(s)
PY
root=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.pelnevel.android.report.mobile_campus
P
