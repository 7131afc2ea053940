#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, rewrites their
# resources for Debian's aapt1, and runs aapt to make R.java and the resource apk for Robolectric.
set -euo pipefail
T="$1"
cd "$(dirname "$0")/.."
AAR="$T/aar"; rm -rf "$AAR" "$T/generated-sources/r"; mkdir -p "$AAR" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
resdirs=(); pkgs=()
for scope in compile runtime test; do
  [ -d "$T/aars/$scope" ] || continue
  for f in "$T/aars/$scope"/*.aar; do
    n=$(basename "$f" .aar); d="$AAR/$n"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt1 rewrites: <id name> tags, format= on redeclared android: attrs, forward @id refs in layouts
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      resdirs+=("$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# vlayout is built on the old Support Library: relocate its references to androidx.
java -cp "$(cat "$T/asm.classpath")" build/Jetify.java "$T/classes/com/alibaba/android/vlayout"
args=(-S src/main/res)
[ -d stubs/res ] && { args+=(-S stubs/res); pkgs+=(com.xuexiang.xui); }
for r in "${resdirs[@]}"; do args+=(-S "$r"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.ellevex.idiskkplayer$' | paste -sd: -)
aapt package -f --auto-add-overlay -m --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
