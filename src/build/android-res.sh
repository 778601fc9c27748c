#!/usr/bin/env bash
# Runs inside the Maven build (phase initialize, after maven-dependency-plugin wrote
# target/aar/deps.tgf and target/aar/aars.classpath). It
#   1. unpacks every AAR Maven resolved (all scopes) into target/aar/<n>-<artifact>/,
#   2. unzips each AAR's classes.jar and libs/*.jar into target/classes, so that
#      kotlinc, javac and surefire see them (the output folder is always on their class path),
#   3. compiles src/main/res merged with the AARs' res/ by aapt (v1, Debian package aapt)
#      against framework-res.apk into target/app.ap_, with R.java for the app's package and
#      every AAR's package under target/generated-sources/r,
#   4. merges assets into target/assets (Robolectric's android_merged_assets).
# Usage: android-res.sh <project basedir>
set -euo pipefail
cd "${1:-.}"
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "android-res.sh: aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | sed 's/package="\(.*\)"/\1/'; }
APP_PKG=$(pkg_of "$MANIFEST")

# Kotlin Android Extensions compiler plugin, unshaded for kotlin-maven-plugin's kotlin-compiler
KAE="$T/kae/kotlin-android-extensions.jar"
if [ -f "$KAE" ]; then
  JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"
  "$JAVA" "$(dirname "$0")/Unshade.java" "$KAE" "$T/kae/kotlin-android-extensions-unshaded.jar"
fi

# target/classes is rebuilt from scratch on every run: AAR classes first, then the compilers'
# output on top (so a class of the app's own, e.g. a stand-in, replaces an AAR's class of that name)
rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/assets" "$T/app.ap_" "$T/classes" "$T/src-main"
mkdir -p "$T/aar/x" "$T/classes" "$T/generated-sources/r" "$T/assets"

# Order the AARs so that a library comes before the libraries it depends on
# (aapt: the first -S folder wins on a clash; the app's own res/ goes first).
# deps.tgf = `mvn dependency:tree -DoutputType=tgf`; tsort (coreutils) sorts its edges.
awk '/^#/{e=1;next} e&&NF>=2{print $1, $2} !e{print $1, $1}' "$T/aar/deps.tgf" | tsort > "$T/aar/order.ids"
awk 'FNR==NR{o[$1]=FNR;next} /^#/{exit} {print o[$1], $2}' "$T/aar/order.ids" "$T/aar/deps.tgf" \
  | sort -n | cut -d' ' -f2 > "$T/aar/order.coords"
tr ':' '\n' < "$T/aar/aars.classpath" | sed '/^$/d' > "$T/aar/aars.list"

RES_ARGS=() EXTRA=() n=0
while read -r coord; do
  IFS=: read -r g a type rest <<<"$coord"
  [ "$type" = aar ] || continue
  IFS=: read -r -a f <<<"$rest"           # [classifier:]version:scope
  if [ ${#f[@]} -ge 3 ]; then cls=${f[0]} v=${f[1]}; else cls= v=${f[0]}; fi
  file=$(grep -F "/${g//.//}/$a/$v/$a-$v${cls:+-$cls}.aar" "$T/aar/aars.list" | head -1 || true)
  [ -n "$file" ] || { echo "android-res.sh: no file for $coord" >&2; exit 1; }
  n=$((n+1)); d="$T/aar/x/$(printf %02d $n)-$a-$v"
  unzip -q -o "$file" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # API 30+ alternatives name framework resources that API 29's framework-res lacks: drop them
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    # aapt v1 knows neither aapt2's <id name=".."/> shorthand nor a format= on a
    # reference to a framework attribute inside <declare-styleable>: rewrite both.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/s# format="[^"]*"##' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  p=$(pkg_of "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && EXTRA+=("$p")
done < "$T/aar/order.coords"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
# keep META-INF/*.kotlin_module (kotlinc needs them); drop what would confuse javac or a jar tool
rm -f "$T/classes/module-info.class" "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/META-INF/*.DSA

# aapt v1 fails on an @id/x used before (or in another file than) its @+id/x, as material's
# layouts do: declare every id named in any res/ up front, in an overlay of lowest priority.
mkdir -p "$T/aar/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "$T"/aar/x/*/res 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar/ids/values/aapt1_ids.xml"
RES_ARGS+=(-S "$T/aar/ids")

# The code holds resource numbers in id tables: pin them (public.xml) so that aapt gives the same
# numbers. Views (ResIds, ViewIds) are ids, declared here too; a string is pinned where some res/ defines it.
J=src/main/java
mkdir -p "$T/aar/public/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -ohE '[A-Za-z0-9_]+ = 21[0-9]{8}' $J/app/comic/model/ResIds.java $J/app/res/ViewIds.java | sort -u \
    | awk '{printf "  <item type=\"id\" name=\"%s\"/>\n  <public type=\"id\" name=\"%s\" id=\"0x%x\"/>\n", $1, $1, $3}'
  grep -rhoE '<string name="[^"]+"' src/main/res "$T"/aar/x/*/res | sed -E 's/.*name="([^"]+)"/\1/' | sort -u > "$T/aar/strings.defined"
  grep -ohE '[A-Za-z0-9_]+ = 21[0-9]{8}' $J/app/res/StringIds.java $J/app/res2/StringIds.java | sort -u \
    | awk 'FNR==NR{d[$1]=1;next} d[$1]{printf "  <public type=\"string\" name=\"%s\" id=\"0x%x\"/>\n", $1, $3}' "$T/aar/strings.defined" -
  echo '</resources>'; } > "$T/aar/public/values/public.xml"
RES_ARGS+=(-S "$T/aar/public")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" \
  -S src/main/res "${RES_ARGS[@]}" \
  -A "$T/assets" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/aar" \
  -F "$T/app.ap_"
set +x

# Library code reads its own R (androidx.appcompat.R$styleable ...). Instead of one full
# R.java per library (aapt --extra-packages: ~2 million lines for this set), each library
# gets an R whose inner classes extend the app's: the JVM resolves a static field through
# the superclass, so androidx.appcompat.R$attr.colorPrimary finds the app's value.
APP_R="$T/generated-sources/r/${APP_PKG//.//}/R.java"
sed -i -E 's/^(    public static) final (class [a-z]+ \{)/\1 \2/' "$APP_R"
TYPES=$(sed -n -E 's/^    public static class ([a-z]+) \{.*/\1/p' "$APP_R")
# the app's own code imports R from these packages too
EXTRA+=(cn.dalreria.android.comic cn.peldavex.easy app)
for p in $(printf '%s\n' "${EXTRA[@]}" | awk '!s[$0]++'); do
  f="$T/generated-sources/r/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done
